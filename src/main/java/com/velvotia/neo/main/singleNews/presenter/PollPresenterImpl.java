/*
 * Fetches poll vote results and submits votes for a news item through PollRepo, passing each
 * outcome to the view as either a result or an error. Every request's Subscription goes into one
 * set, so destroy() can cancel the ones still running.
 */
package com.velvotia.neo.main.singleNews.presenter;

import com.velvotia.neo.main.singleNews.contract.PollContract;
import com.velvotia.neo.main.singleNews.repo.PollRepo;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class PollPresenterImpl implements PollContract.PollPresenter {

    private PollRepo repo;
    private PollContract.PollView view;
    private HashSet<Subscription> subscriptions = new HashSet<>();

    /**
     * Unlike the other presenters here, this constructor takes the repository before the view.
     */
    @Inject
    public PollPresenterImpl(PollRepo repo, PollContract.PollView view){
        this.repo=repo;
        this.view=view;
    }

    @Override
    public void getPollVoteResult(long newsId) {
        subscriptions.add(repo.getPollVoteResult(newsId)
                .subscribe(r -> view.pollVoteResultLoaded(r,null),
                        e -> view.pollVoteResultLoaded(null,e)));
    }

    @Override
    public void addVoteToPoll(long newsId, String voteId) {
        // Passes voteId unchanged to the repository; success and failure both go to
        // voteAddedToPoll, with the other argument null.
        subscriptions.add(repo.addPollVoteResult(newsId,voteId)
                .subscribe(r -> view.voteAddedToPoll(r,null),
                        e -> view.voteAddedToPoll(null,e)));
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
