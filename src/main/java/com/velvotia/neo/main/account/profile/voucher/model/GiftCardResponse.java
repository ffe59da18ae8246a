package com.velvotia.neo.main.account.profile.voucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a consumed voucher: the text to show the user (may be empty).
 */
public class GiftCardResponse {

    /**
     * May be empty or null. Fall back to a default text before showing it.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
