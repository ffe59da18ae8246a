/*
 * Sends like and unlike requests for a news item through LikeRepo and reports each outcome to the
 * view. Each request subscribes to the repository's Observable with a success callback and an
 * error callback. Its Subscription joins a set shared by all requests, so destroy() can cancel
 * whatever is still running and no callback reaches the view afterwards.
 */
package com.velvotia.neo.main.singleNews.presenter;

import com.velvotia.neo.main.singleNews.contract.LikeContract;
import com.velvotia.neo.main.singleNews.repo.LikeRepo;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class LikePresenterImpl implements LikeContract.LikePresenter {

    private LikeContract.LikeView view;

    private LikeRepo likeRepo;

    /**
     * Grows by one entry per request; destroy() unsubscribes entries but never removes them.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();

    @Inject
    public LikePresenterImpl(LikeContract.LikeView view, LikeRepo likeRepo) {
        this.view = view;
        this.likeRepo = likeRepo;
    }


    @Override
    public void setLike(long newsId, String userId, String newsType, String authCode) {
        // Each emitted item calls likesLoaded with a null error, and a failure calls it with a
        // null result.
        subscriptions.add(likeRepo.likeTheNews(newsId,authCode)
                .subscribe(r -> view.likesLoaded(r,null),
                        e -> view.likesLoaded(null,e)));
    }

    @Override
    public void setUnLike(long newsId, String userId, String newsType, String authCode) {
        subscriptions.add(likeRepo.unlikeTheNews(newsId,authCode)
                .subscribe( r -> view.unlikeLoaded(r,null),
                        e -> view.likesLoaded(null,e)));
    }

    @Override
    public void destroy() {
        if(subscriptions!=null)
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
    }
}
