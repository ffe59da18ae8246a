/*
 * Asks the user-status repo for premium information and reports the outcome to the view through
 * one callback. On success it passes the data with a null error, and on failure a null result with
 * the error. Each request's Subscription is kept so destroy can cancel pending ones.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.repo.userRepo.UserStatusRepo;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class PremiumInfoPresenterImpl implements PremiumInfoContract.PremiumInfoPresenter {
    private PremiumInfoContract.PremiumInfoView premiumInfoView;
    private UserStatusRepo userStatusRepo;
    private HashSet<Subscription> subscribers = new HashSet<>();

    @Inject
    public PremiumInfoPresenterImpl(UserStatusRepo repo, PremiumInfoContract.PremiumInfoView view) {
        premiumInfoView = view;
        userStatusRepo = repo;
    }

    @Override
    public void loadInformation(boolean force) {
        // No scheduler is set here, so the callback runs on whatever thread the repo's Observable
        // delivers on. The force flag goes straight through to the repo.
        subscribers.add(userStatusRepo.premiumInfo(force)
                .subscribe(premiumInfo -> premiumInfoView.PremiumInfoLoaded(premiumInfo, null), e -> premiumInfoView.PremiumInfoLoaded(null, e)));

    }

    @Override
    public void destroy() {
        if (subscribers != null) {
            for (Subscription subs : subscribers) {
                if (!subs.isUnsubscribed()) {
                    subs.unsubscribe();
                }
            }
        }
    }
}
