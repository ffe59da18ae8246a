package com.velvotia.neo.main.account.profile.presenter;

import com.velvotia.neo.main.account.profile.contract.GetProfileContract;
import com.velvotia.neo.main.account.profile.repo.ProfileService;

import java.util.HashSet;

import retrofit2.Retrofit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetProfilePresenterImpl implements GetProfileContract.GetProfilePresenter {

    private Retrofit retrofit;
    private GetProfileContract.ProfileView view;
    private HashSet<Subscription> subscriptions;

    /**
     * constructor to set view, need Retrofit
     *
     * @param v view that implements {@link GetProfileContract.ProfileView}
     */
    public GetProfilePresenterImpl(GetProfileContract.ProfileView v, Retrofit retrofit) {
        this.view = v;
        subscriptions = new HashSet<>();
        this.retrofit = retrofit;
    }

    /**
     * get user profile by auth code
     *
     * @param auth_code unique key for any user
     */
    @Override
    public void getProfile(String auth_code) {
        // Each call adds its subscription to the set, so destroy can cancel requests still in
        // flight. Entries are never removed, so the set grows by one per call.
        subscriptions.add(retrofit
                .create(ProfileService.class)
                .getProfile(auth_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    // Runs on the main thread because of observeOn, so the view can touch its
                    // widgets directly.
                    view.profileLoaded(profile, null);
                }, e -> {
                    view.profileLoaded(null, e);
                }));
    }

    /**
     * set view at start of creation view
     *
     * @param v view that implements {@link GetProfileContract.ProfileView}
     */
    @Override
    public void setView(Object v) {
        view = (GetProfileContract.ProfileView) v;
    }

    /**
     * clear and un-subscribe Observables
     */
    @Override
    public void destroy() {
        // Cancels pending requests so no callback reaches a view that is gone. It does not clear
        // the set, so a later destroy walks the same entries again.
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
        }
    }
}
