/*
 * Gson model for a discount-code check, holding the discount the server applied and the price
 * before and after it. Gson fills the three fields from the JSON keys named in the annotations,
 * and the getters only read them.
 */
package com.velvotia.neo.main.account.profile.voucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckDiscountResponse {
    
    @SerializedName("discount")
    @Expose
    private Discount discount;
    /**
     * Both prices are long values, so a missing key leaves them at zero, not null.
     */
    @SerializedName("new_price")
    @Expose
    private long newPrice;
    @SerializedName("old_price")
    @Expose
    private long oldPrice;
    
    public long getNewPrice() {
        return newPrice;
    }
    
    public long getOldPrice() {
        return oldPrice;
    }
    
    public Discount getDiscount() {
        return discount;
    }
}
