/*
 * Declares the Retrofit GET request for rules info, resolved against the base URL.
 */
package com.velvotia.neo.main.account.premium.repo;

import com.velvotia.neo.main.account.premium.model.RulesInfo;

import retrofit2.http.GET;

import rx.Observable;

public interface RuleService {

    @GET("application/v1/info")
    Observable<RulesInfo> getRules();
}
