/*
 * Declares two form-encoded Retrofit POSTs for polls: one submits a choice for an item, the other
 * fetches that item's vote results.
 */
package com.velvotia.neo.main.singleNews.repo;

import com.velvotia.neo.main.singleNews.repo.model.PollVoteResult;
import com.velvotia.neo.main.singleNews.repo.model.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PollNetService {

    /**
     * Because this path starts with a slash, Retrofit resolves it from the host root and ignores
     * any path in the base URL.
     */
    @POST("/wp-api/v3/poll")
    @FormUrlEncoded
    Observable<Result> addVoteToPoll(@Field("item") long id, @Field("choise") String choice);

    @POST("v3/poll/results")
    @FormUrlEncoded
    Observable<PollVoteResult> getPollVoteResult(@Field("item") long id);
}
