/*
 * Requests featured, breaking and podcast news from a NewsRepo and forwards each outcome to the
 * view. Each callback gets either the data with a null error or null data with the throwable, so
 * the view must check which argument is set. Every RxJava Subscription goes into one set shared by
 * all load methods, and destroy() unsubscribes whichever are still active when the screen goes
 * away. Only the featured load tells the view that work has started before it subscribes.
 */
package com.velvotia.neo.main.news.presenter;

import com.velvotia.neo.general.repo.newsRepo.NewsRepo;
import com.velvotia.neo.main.news.contract.FeaturedNewsContract;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class FeaturedNewsPresenterImpl implements FeaturedNewsContract.FeaturedNewsLoaderPresenter {
    private FeaturedNewsContract.FeaturedNewsView newsView;
    NewsRepo firstPageRepo;

    /**
     * Entries are added per request and never removed, so destroy() walks every subscription made
     * over the presenter's life.
     */
    HashSet<Subscription> subscriptions = new HashSet<>();

    @Inject
    public FeaturedNewsPresenterImpl(NewsRepo newsRepo, FeaturedNewsContract.FeaturedNewsView newsView) {
        this.newsView = newsView;
        this.firstPageRepo = newsRepo;
    }

    @Override
    public void loadFeaturedNewsWithAuthCode(int page, String authCode) {
        actStarted();
        subscriptions.add((firstPageRepo.getFeaturedNews(page, authCode, true)).subscribe(newsList -> newsView.featuredNewsResponse(newsList, null), throwable -> newsView.featuredNewsResponse(null, throwable)));
    }

    @Override
    public void loadBreakingNews() {
        subscriptions.add((firstPageRepo.getBreakingNews()).subscribe(breakingNews -> newsView.breakingNewsResponse(breakingNews, null), throwable -> newsView.breakingNewsResponse(null, throwable)));
    }

    @Override
    public void loadFirstPodCastNews(int categoryId, int page, String authCode, int offset) {
        subscriptions.add((firstPageRepo.getFirstPodCastNews(categoryId, page, authCode, offset)).subscribe(newsList -> newsView.podCastNewsResponse(newsList, null), throwable -> newsView.podCastNewsResponse(null, throwable)));
    }

    @Override
    public void actStarted() {
        newsView.FeaturedNewsPresenterActStarted();
    }

    @Override
    public void destroy() {
        if (subscriptions != null) {
            for (Subscription sub : subscriptions) {
                if (!sub.isUnsubscribed()) {
                    sub.unsubscribe();
                }
            }
        }
    }
}
