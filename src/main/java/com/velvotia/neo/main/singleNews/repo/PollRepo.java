/*
 * Exposes PollNetService's two poll calls with scheduling applied. Each request runs on the IO
 * scheduler and emits on the Android main thread, so subscribers can update views directly from
 * their callbacks.
 */
package com.velvotia.neo.main.singleNews.repo;

import com.velvotia.neo.main.singleNews.repo.model.PollVoteResult;
import com.velvotia.neo.main.singleNews.repo.model.Result;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PollRepo {

    private PollNetService service;

    public PollRepo(PollNetService service) {
        this.service = service;
    }

    public Observable<PollVoteResult> getPollVoteResult(long pollId) {
        return this.service.getPollVoteResult(pollId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The vote string is passed unchanged and sent in the form field the service names choise.
     */
    public Observable<Result> addPollVoteResult(long pollId, String vote) {
        return this.service.addVoteToPoll(pollId, vote)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
