/*
 * Loads a user's status and subscribes a user through the user-status repo, reporting each outcome
 * to the view as a result-or-error pair. A loaded status also updates the state held by
 * UserStatusUtils before the view is told. Both kinds of request put their Subscriptions into one
 * set, which destroy walks to cancel whatever is still running.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.repo.userRepo.UserStatusRepo;
import com.velvotia.neo.general.utils.UserStatusUtils;

import java.util.HashSet;

import rx.Subscription;

public class UserStatusPresenterImpl implements _UserStatusContracts.UserStatusPresenter {

    private UserStatusRepo repo;
    private _UserStatusContracts.UserStatusView userStatusView;
    private HashSet<Subscription> subscriptions = new HashSet<>();

    public UserStatusPresenterImpl(UserStatusRepo _repo, _UserStatusContracts.UserStatusView _userStatusView) {
        this.repo = _repo;
        this.userStatusView = _userStatusView;
    }

    @Override
    public void checkStatus(String UID) {
        subscriptions.add(repo.getUserStatusResponse(UID)
                .subscribe(userStatus -> {
                            // This runs before the view callback, so anything the view triggers
                            // already sees the new action. It needs the response to carry a
                            // non-null data object.
                            UserStatusUtils.setUserStatus(userStatus.getData().getAction());
                            userStatusView.userStatusLoaded(userStatus, null);
                        }
                        , throwable -> {
                            userStatusView.userStatusLoaded(null, throwable);
                        }));
    }

    @Override
    public void subscribeUser(String UID) {
        // Unlike checkStatus, a subscribe result changes no shared state and is only forwarded to
        // userSubscribeCalled.
        subscriptions.add(repo.subscribeUser(UID)
                .subscribe(resultResponse -> userStatusView.userSubscribeCalled(resultResponse, null)
                        , throwable -> userStatusView.userSubscribeCalled(null, throwable)));
    }

    @Override
    public void destroy() {

        if (subscriptions != null) {
            for (Subscription s : subscriptions) {
                if (!s.isUnsubscribed()) {
                    s.unsubscribe();
                }
            }
        }

    }
}
