/*
 * Declares the premium-info view callback, which receives either the data or an error, and the
 * presenter that loads and cancels.
 */
package com.velvotia.neo.general.presenters;

import ir.velvotia.news.core.service.model.PremiumInfo;

public class PremiumInfoContract {
    public interface PremiumInfoView {
        void PremiumInfoLoaded(PremiumInfo premiumInfo, Throwable t);
    }

    public interface PremiumInfoPresenter {

        void loadInformation(boolean force);

        void destroy();
    }
}
