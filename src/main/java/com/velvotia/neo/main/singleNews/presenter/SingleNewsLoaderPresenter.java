/*
 * Loads either a named page or a single news item through SingleNewsRepo and reports both through
 * the same view callback, singleNewsLoaded. A single-news load receives a list from the repository
 * and passes on only its first element. Each request's Subscription is collected in one set that
 * destroy() uses to cancel work still pending.
 */
package com.velvotia.neo.main.singleNews.presenter;

import com.google.android.gms.common.util.CollectionUtils;
import com.velvotia.neo.main.singleNews.contract.SingleNewsContract;
import com.velvotia.neo.main.singleNews.repo.SingleNewsRepo;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class SingleNewsLoaderPresenter implements SingleNewsContract.NewsLoaderPresenter {
    private SingleNewsRepo singleNewsRepo;
    private SingleNewsContract.SingleNewsView view;
    private HashSet<Subscription> subscriptions = new HashSet<>();


    @Inject
    public SingleNewsLoaderPresenter(SingleNewsContract.SingleNewsView view, SingleNewsRepo singleNewsRepo) {
        this.singleNewsRepo = singleNewsRepo;
        this.view = view;
    }

    @Override
    public void loadPageWithAuthCode(String pageName, String authCode) {
        subscriptions.add(singleNewsRepo.loadPageWithAuth(pageName, authCode)
                .subscribe(r -> view.singleNewsLoaded(r, null),
                        e -> view.singleNewsLoaded(null, e))
        );
    }

    @Override
    public void loadSingleNewsData( int newsId, String userId, String authCode) {
        // For example, a list of three items sends the first item to the view. A null or empty
        // list sends a null result with a null error, so the view sees neither a result nor an
        // error.
        subscriptions.add(singleNewsRepo.loadSingleNews(newsId,authCode)
                .subscribe(r -> view.singleNewsLoaded(r != null && !CollectionUtils.isEmpty(r) ? r.get(0) : null, null)
                        , e -> view.singleNewsLoaded(null, e)));
    }

    @Override
    public void destroy() {
        if (subscriptions != null)
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
    }


}
