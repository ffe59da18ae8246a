/*
 * Sends a registration request through the repo and reports the outcome to the view through
 * registerSet. On success the view gets (response, null), and on error it gets (null, throwable).
 * Each request's subscription is kept so destroy() can cancel requests still in flight.
 */
package com.velvotia.neo.main.account.register.presenter;

import com.velvotia.neo.main.account.register.RegisterContract;
import com.velvotia.neo.main.account.register.repo.RegisterRepo;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

@SuppressWarnings("ALL")
public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {

    /**
     * Gains one entry per register call; destroy() unsubscribes the entries but does not remove
     * them.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();
    private RegisterRepo registerRepo;
    private RegisterContract.RegisterView registerView;

    @Inject
    public RegisterPresenterImpl(RegisterContract.RegisterView registerView, RegisterRepo registerRepo) {
        this.registerRepo = registerRepo;
        this.registerView = registerView;
    }

    @Override
    public void register(String mobile, String fcmToken, boolean isCharkhoneh, boolean isCafebazaar, boolean isNormal, boolean isEmail) {
        // Subscribing is what sends the request. Both callbacks run on the Android main thread
        // because RegisterRepo observes there.
        subscriptions.add(registerRepo.register(mobile, fcmToken, isCharkhoneh, isCafebazaar, isNormal, isEmail).subscribe(resultResponse -> {
            registerView.registerSet(resultResponse, null);
        }, throwable -> {
            registerView.registerSet(null, throwable);
        }));
    }

    @Override
    public void destroy() {
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                // Requests that have already finished or were cancelled are skipped.
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }
}
