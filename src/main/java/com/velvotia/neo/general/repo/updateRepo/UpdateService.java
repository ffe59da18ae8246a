/*
 * Declares two Retrofit GET calls for the same JSON file; the second adds @Streaming, so Retrofit
 * does not buffer its body in memory.
 */
package com.velvotia.neo.general.repo.updateRepo;

import com.velvotia.neo.general.model.updateModel.Update;

import retrofit2.http.GET;
import retrofit2.http.Streaming;

import rx.Observable;

public interface UpdateService {
    @GET("/app/android/7sobh.json")
    Observable<Update> getResults();

    @Streaming
    @GET("/app/android/7sobh.json")
    Observable<Update> getStreamingResults();
}
