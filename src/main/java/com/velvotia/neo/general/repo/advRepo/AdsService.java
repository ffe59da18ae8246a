/*
 * Retrofit interface for the ad server. Each method takes its full endpoint as a URL at runtime,
 * not as a path on the base URL. Retrofit turns the other arguments into query parameters or the
 * User-Agent header.
 */
package com.velvotia.neo.general.repo.advRepo;

import com.velvotia.neo.general.model.advModel.Ads;
import com.velvotia.neo.general.model.advModel.AdsLog;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface AdsService {

    @GET
    Observable<Ads> getAd(
            @Url String URL,
            @Header("User-Agent") String USER_AGENT,
            @Query("zoneid") int zone_id,
            @Query("timestamp") long Timestamp
    );

    @GET
    Observable<AdsLog> setLog(
            @Url String showURL,
            @Query("bannerid") int bannerId,
            @Query("campaignid") int campaign_id,
            @Query("zoneid") int zoneId,
            @Query("cb") String cb,
            @Query("timestamp") long timestamp
    );
}
