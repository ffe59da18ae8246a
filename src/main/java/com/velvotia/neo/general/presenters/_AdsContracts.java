/*
 * Declares the advertisement presenter, which loads ads for a zone, logs a display and cancels its
 * work, and the view callback that receives the Ads or the error.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.model.advModel.Ads;

/**
 * Ads Controller Contract Class
 */
public class _AdsContracts {

    public interface AdsPresenter {
        void loadAds(String URL,String USER_AGENT,int zone_id,long Timestamp);

        void destroy();

        void setLog(String showURL, int bannerId, int campaign_id, int zoneId, String cb, long timestamp);
    }

    public interface adsView {
        void advertisementLoaded(Ads ads, Throwable t);
    }
}
