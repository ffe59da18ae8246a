/*
 * Loads news related to a given item through RelatedNewsRepo and hands the outcome to the view's
 * relatedNewsLoaded callback. On error the result is null, and on success the error is null. Each
 * load's Subscription is kept in a set that destroy() walks to cancel loads still in progress.
 */
package com.velvotia.neo.main.singleNews.presenter;

import com.velvotia.neo.main.singleNews.contract.RelatedNewsContract;
import com.velvotia.neo.main.singleNews.repo.RelatedNewsRepo;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class RelatedNewsLoaderPresenterImple implements RelatedNewsContract.RelatedNewsLoaderPresenter {
    private RelatedNewsContract.RelatedNewsView relatedNewsView;
    private RelatedNewsRepo singleNewsRepo;
    private HashSet<Subscription> subscriptions=new HashSet<>();


    @Inject
    public RelatedNewsLoaderPresenterImple(RelatedNewsContract.RelatedNewsView relatedNewsView,
                                           RelatedNewsRepo singleNewsRepo) {
        this.relatedNewsView = relatedNewsView;
        this.singleNewsRepo = singleNewsRepo;
    }

    @Override
    public void loadRelatedNews(long newsId,String authCode) {
        // Each call starts a separate request, and earlier loads are not cancelled, so several
        // loads may report to the view.
        subscriptions.add(singleNewsRepo.loadRelatedNews(newsId,authCode)
                .subscribe(r->relatedNewsView.relatedNewsLoaded(r,null)
                ,e->relatedNewsView.relatedNewsLoaded(null,e)));
    }

    @Override
    public void destroy() {
        if(subscriptions!=null)
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
    }
}
