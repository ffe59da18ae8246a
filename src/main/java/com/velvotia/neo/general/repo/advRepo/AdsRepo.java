/*
 * Wraps AdsService so that callers get Observables that do their network work on the io scheduler
 * and emit on the Android main thread. getAds fetches an ad for a zone, and setLog records a
 * display. Both pass their arguments through unchanged.
 */
package com.velvotia.neo.general.repo.advRepo;

import com.velvotia.neo.general.model.advModel.Ads;
import com.velvotia.neo.general.model.advModel.AdsLog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Ads Repo Access To Network
 */
public class AdsRepo {

    private AdsService adsApi;

    public AdsRepo(AdsService _adsApi) {
        this.adsApi = _adsApi;
    }

    public Observable<Ads> getAds(String URL,String USER_AGENT,int zone_id,long Timestamp) {
        return adsApi.getAd(URL,USER_AGENT,zone_id,Timestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AdsLog> setLog(String showURL, int bannerId, int campaign_id, int zoneId, String cb, long timestamp) {
        return adsApi.setLog(showURL,bannerId,campaign_id,zoneId,cb,timestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
