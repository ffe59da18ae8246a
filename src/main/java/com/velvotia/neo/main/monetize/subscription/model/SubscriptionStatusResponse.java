/*
 * Gson-filled reply of the subscription state query, read through two getters.
 */
package com.velvotia.neo.main.monetize.subscription.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's subscription state; subscription is null or absent for non-subscribers.
 */
public class SubscriptionStatusResponse {

    /**
     * Stays false when the key is absent, so an incomplete reply counts as not subscribed.
     */
    @SerializedName("is_subscriber")
    @Expose
    private boolean subscriber;
    @SerializedName("subscription")
    @Expose
    private Subscription subscription;

    public boolean isSubscriber() {
        return subscriber;
    }

    public Subscription getSubscription() {
        return subscription;
    }
}
