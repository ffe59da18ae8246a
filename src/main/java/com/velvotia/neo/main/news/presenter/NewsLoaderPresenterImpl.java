/*
 * Loads news lists from a NewsRepo and reports every result through the view's single newsLoaded
 * callback. The callback gets either the list with a null error or null with the throwable.
 * Latest, category and popular loads share one subscription set, and destroy() unsubscribes the
 * ones still active.
 */
package com.velvotia.neo.main.news.presenter;

import com.velvotia.neo.general.repo.newsRepo.NewsRepo;
import com.velvotia.neo.main.news.contract.NewsContract;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class NewsLoaderPresenterImpl implements NewsContract.NewsLoaderPresenter {
    private NewsContract.NewsView newsView;
    private NewsRepo firstPageRepo;
    private HashSet<Subscription> subscriptions = new HashSet<>();

    @Inject
    public NewsLoaderPresenterImpl(NewsRepo newsRepo, NewsContract.NewsView newsView) {
        this.newsView = newsView;
        this.firstPageRepo = newsRepo;
    }

    @Override
    public void loadLatestNewsDataWithAuthCode(int catId, int page, String authCode) {
        actStarted();
        // A catId of -1 selects uncategorized latest news; any other value loads that category,
        // e.g. catId 5 and page 2 call getCategorizedNews(5, 2, authCode).
        if (catId == -1) {
            if (subscriptions != null) {
                subscriptions.add((firstPageRepo.getNews(page, authCode)).subscribe(newsModelArrayList -> newsView.newsLoaded(newsModelArrayList, null), throwable -> newsView.newsLoaded(null, throwable)));
            }
        } else {
            // Cancels every pending request first, so a slower earlier load cannot call newsLoaded
            // after the category switch; the -1 branch skips this and lets earlier loads finish.
            destroy();
            subscriptions.add((firstPageRepo.getCategorizedNews(catId, page, authCode)).subscribe(newsModelArrayList -> newsView.newsLoaded(newsModelArrayList, null), throwable -> newsView.newsLoaded(null, throwable)));
        }
    }

    @Override
    public void loadPopNews(int catId, int page, String authCode) {
        subscriptions.add((firstPageRepo.getPopNews(page, authCode)).subscribe(newsModelArrayList -> newsView.newsLoaded(newsModelArrayList, null), throwable -> newsView.newsLoaded(null, throwable)));
    }

    @Override
    public void actStarted() {
        newsView.NewsPresenterActStarted();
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
