/*
 * Forwards a mood choice for a post to MoodService. The request runs on the IO scheduler and its
 * Mood result is delivered on the Android main thread.
 */
package com.velvotia.neo.main.singleNews.repo;

import com.velvotia.neo.general.model.newsModel.Mood;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoodRepo {
    private MoodService moodApi;
    public MoodRepo(String baseUrl, MoodService moodApi) {
        this.moodApi = moodApi;
    }

    public Observable<Mood> setMood(long postId, String authCode, String mood) {
        return moodApi.setMood(postId, authCode, mood)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
