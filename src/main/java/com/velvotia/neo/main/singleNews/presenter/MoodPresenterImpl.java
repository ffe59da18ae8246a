/*
 * Sends a mood choice for a news item through MoodRepo and reports the outcome to the view's
 * moodSet callback. The Subscription for each request is kept in a set, so destroy() can cancel
 * requests that have not finished and keep their callbacks from reaching a view that is gone.
 */
package com.velvotia.neo.main.singleNews.presenter;

import com.velvotia.neo.main.singleNews.contract.MoodContract;
import com.velvotia.neo.main.singleNews.repo.MoodRepo;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class MoodPresenterImpl implements MoodContract.MoodPresenter {

    private MoodContract.MoodView view;

    private MoodRepo moodRepo;

    private HashSet<Subscription> subscriptions = new HashSet<>();

    @Inject
    public MoodPresenterImpl(MoodContract.MoodView view, MoodRepo moodRepo) {
        this.view = view;
        this.moodRepo = moodRepo;
    }


    @Override
    public void setMood(long newsId, String authCode, String moodType) {
        // The view gets either a result or an error, never both.
        subscriptions.add(moodRepo.setMood(newsId, authCode, moodType)
                .subscribe(r -> view.moodSet(r, null),
                        e -> view.moodSet(null, e)));
    }

    @Override
    public void destroy() {
        if(subscriptions!=null)
            for (Subscription subscription : subscriptions) {
                // Skips subscriptions that already finished or were cancelled.
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
    }


}
