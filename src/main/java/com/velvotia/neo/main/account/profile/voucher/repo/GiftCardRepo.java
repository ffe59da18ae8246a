/*
 * Wraps the gift-card service so the returned Observable runs on the IO scheduler and delivers on
 * the main thread. Nothing is sent until someone subscribes to it.
 */
package com.velvotia.neo.main.account.profile.voucher.repo;

import com.velvotia.neo.main.account.profile.voucher.model.GiftCardResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GiftCardRepo {
    private GiftCardNetService netService;
    
    public GiftCardRepo(GiftCardNetService netService) {
        this.netService = netService;
    }
    
    public Observable<GiftCardResponse> checkVoucher(String code) {
        return netService.checkGiftCardCode(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
