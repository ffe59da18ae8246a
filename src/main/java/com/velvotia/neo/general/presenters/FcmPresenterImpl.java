/*
 * Sends three kinds of request through UserStatusRepo: an FCM token with an auth code, a build
 * state, and a logout. Each result goes to its own view callback, with the other argument null.
 * Each request kind has one Subscription field that holds only its latest call, and destroy
 * unsubscribes whichever of the three are still active.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.repo.userRepo.UserStatusRepo;

import rx.Subscription;

public class FcmPresenterImpl implements _UserInteractionContract.UserInteractionPresenter {
    private Subscription fcmSubscription;
    private Subscription stateSubscription;
    private Subscription logOutSubscription;

    private _UserInteractionContract.UserInteractionContractView view;
    private UserStatusRepo repo;

    public FcmPresenterImpl(_UserInteractionContract.UserInteractionContractView view, UserStatusRepo repo) {
        this.view = view;
        this.repo = repo;
    }

    @Override
    public void sendFcmToken(String fcmToken, String authCode) {
        // A repeated call overwrites this field, so destroy can then cancel only the newest token
        // request; earlier ones still report to the view.
        fcmSubscription = repo.sendFcmToken(fcmToken, authCode)
                .subscribe(userInteractionResponse -> {
                    view.fcmTokenResponseReceived(userInteractionResponse, null);
                }, error -> {
                    view.fcmTokenResponseReceived(null, error);
                });
    }

    @Override
    public void sendBuildState(String authCode, String state) {
        stateSubscription = repo.sendBuildState(authCode, state)
                .subscribe(defaultResponseModel -> {
                    view.buildStateResponseReceived(defaultResponseModel, null);
                }, error -> {
                    view.buildStateResponseReceived(null, error);
                });
    }

    @Override
    public void logOut(String authCode) {
        // The logout result arrives through logOutSet, with either the response or the error.
        logOutSubscription = repo.logOut(authCode)
                .subscribe(response -> {
                    view.logOutSet(response, null);
                }, error -> {
                    view.logOutSet(null, error);
                });
    }

    @Override
    public void destroy() {
        // Each field stays null until its method is first called, hence the null checks before
        // unsubscribing.
        if (fcmSubscription != null && !fcmSubscription.isUnsubscribed())
            fcmSubscription.unsubscribe();
        if (logOutSubscription != null && !logOutSubscription.isUnsubscribed())
            logOutSubscription.unsubscribe();
        if (stateSubscription != null && !stateSubscription.isUnsubscribed())
            stateSubscription.unsubscribe();
    }
}
