/*
 * Wraps the discount service so callers get an Observable already set to run on the IO scheduler
 * and to deliver on the main thread. The request is sent only when the returned Observable is
 * subscribed.
 */
package com.velvotia.neo.main.account.profile.voucher.repo;

import com.velvotia.neo.main.account.profile.voucher.model.CheckDiscountResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiscountRepo {
    private DiscountNetService netService;
    
    public DiscountRepo(DiscountNetService netService) {
        this.netService = netService;
    }
    
    public Observable<CheckDiscountResponse> checkVoucher(String code,String price,String items) {
        return netService.checkDiscountCode(code,price,items).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
