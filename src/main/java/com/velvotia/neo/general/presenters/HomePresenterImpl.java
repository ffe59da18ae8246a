/*
 * Fetches the home page through Retrofit and hands the result to the view. Every request's
 * Subscription is kept so that destroy can cancel the ones still running. loadHomePage builds the
 * service, runs the request on the io scheduler and delivers the result on the Android main
 * thread.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.repo.homeRepo.HomeService;

import java.util.HashSet;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenterImpl implements HomeContracts.HomePresenter {
    HashSet<Subscription> subscriptions = new HashSet<>();
    private HomeContracts.HomeView homeView;
    private Retrofit retrofit;

    @Inject
    public HomePresenterImpl(HomeContracts.HomeView homeView, Retrofit retrofit) {
        this.homeView = homeView;
        this.retrofit = retrofit;
    }

    @Override
    public void loadHomePage() {
        // A new HomeService proxy is created on each call. The returned Subscription is stored in
        // the set so destroy can reach it.
        subscriptions.add(retrofit
                .create(HomeService.class).getHomePage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(home -> {
                    homeView.homeResponse(home);
                }, this::handleError));
    }

    /**
     * A failed load only prints the stack trace, and the view receives no callback for it.
     */
    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void destroy() {
        if (subscriptions != null) {
            // Subscriptions that have already completed or been cancelled are skipped.
            for (Subscription s : subscriptions) {
                if (!s.isUnsubscribed())
                    s.unsubscribe();
            }
        }

    }
}
