/*
 * Declares a Retrofit POST to plusone/v1/post/mood that passes the post id, auth code and mood as
 * query parameters and yields a Mood.
 */
package com.velvotia.neo.main.singleNews.repo;

import com.velvotia.neo.general.model.newsModel.Mood;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MoodService {
    @POST("plusone/v1/post/mood")
    Observable<Mood> setMood(@Query("id") long id, @Query("auth_code") String authCode, @Query("mood") String mood);
}
