/*
 * Gson wrapper whose one field is the nested Expired object under the JSON key "expired", left
 * null when that key is missing.
 */
package com.velvotia.neo.main.monetize.subscription.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscription{

    @SerializedName("expired")
    @Expose
    private Expired expired;

    public Expired getExpired() {
        return expired;
    }

    public void setExpired(Expired expired) {
        this.expired = expired;
    }

}
