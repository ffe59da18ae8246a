/*
 * Presenter that asks the repository for about data and passes either the result or the error to
 * the view's showAbout. It keeps each subscription so that destroy can cancel requests that are
 * still running.
 */
package com.velvotia.neo.main.about.presenter;

import com.velvotia.neo.main.about.AboutContracts;
import com.velvotia.neo.main.about.AboutInterface;
import com.velvotia.neo.main.about.aboutRepo.AboutRepo;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class AboutPresenterImpl implements AboutContracts.AboutPresenter {

    private final AboutRepo aboutRepo;
    private HashSet<Subscription> subscriptions = new HashSet<>();
    private AboutInterface aboutView;

    @Inject
    public AboutPresenterImpl(AboutRepo aboutRepo, AboutInterface aboutView) {
        this.aboutRepo = aboutRepo;
        this.aboutView = aboutView;
    }

    @Override
    public void loadAbout() {
        // A result reaches showAbout with a null error, and a failure reaches it with a null
        // result, so the view tells the two cases apart by which argument is null.
        subscriptions.add(aboutRepo.getAboutPlusShare()
                .subscribe(aboutResultHolder -> {
                    if (aboutView != null)
                        aboutView.showAbout(aboutResultHolder, null);
                }, e -> aboutView.showAbout(null, e)));

    }

    @Override
    public void destroy() {
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
        }
    }
}
