/*
 * Retrofit endpoint declarations returning RxJava 1 Observables: a GET of the subscription list, a
 * GET of the user's subscription status, and a form-encoded POST to the same path as the list. The
 * POST sends the plan as field "id" and the voucher string as field "voucher".
 */
package com.velvotia.neo.main.monetize.subscription.repo;

import com.velvotia.neo.main.monetize.charge.model.Charge;
import com.velvotia.neo.main.monetize.payment.model.CartResult;
import com.velvotia.neo.main.monetize.subscription.model.SubscriptionStatusResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface SubscriptionNetService {


    static final String ENDPOINT_USER = "v3/user";
    static final String ENDPOINT_SUBSCRIPTION = "v3/subscription";
    /**
     * Resolves to "v3/user/subscription", taken relative to the Retrofit base URL.
     */
    static final String ENDPOINT_SUBSCRIPTION_STATUS = ENDPOINT_USER + "/subscription";

    @GET(ENDPOINT_SUBSCRIPTION)
    Observable<Charge> getSubscriptionsList();

    @FormUrlEncoded
    @POST(ENDPOINT_SUBSCRIPTION)
    Observable<CartResult> getGateWays(@Field("id") long subscription_id,
                                       @Field("voucher") String voucher);

    @GET(ENDPOINT_SUBSCRIPTION_STATUS)
    Observable<SubscriptionStatusResponse> getSubscriptionStatus();

}
