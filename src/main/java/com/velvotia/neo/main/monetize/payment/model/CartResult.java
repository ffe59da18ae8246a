/*
 * Holds the server's reply to a cart checkout: a total price, a reference code, a currency and a
 * list of payment gateways. Gson fills it from JSON keys, and it moves between Android components
 * as a Parcelable. The Parcel constructor must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.velvotia.neo.main.monetize.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartResult implements Parcelable {

    @Expose
    @SerializedName("total_price")
    private int totalPrice;

    @Expose
    @SerializedName("ref_code")
    private String refCode;


    /**
     * Starts as an empty list, so an instance made with the no-arg constructor, or from JSON that
     * lacks this key, gives an empty list rather than null.
     */
    @Expose
    @SerializedName("getways")
    private ArrayList<Gateway> getways=new ArrayList<>();


    @SerializedName("currency")
    @Expose
    private String currency;

    public CartResult() {
    }

    protected CartResult(Parcel in) {
        // The read order is int, currency, refCode, then the gateway list, matching writeToParcel.
        // If the two strings are swapped on only one side, currency and refCode silently trade
        // values.
        totalPrice = in.readInt();
        currency=in.readString();
        refCode = in.readString();
        getways =in.createTypedArrayList(Gateway.CREATOR);
    }

    public static final Creator<CartResult> CREATOR = new Creator<CartResult>() {
        @Override
        public CartResult createFromParcel(Parcel in) {
            return new CartResult(in);
        }

        @Override
        public CartResult[] newArray(int size) {
            return new CartResult[size];
        }
    };

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public ArrayList<Gateway> getGetways() {
        return getways;
    }

    public void setGetways(ArrayList<Gateway> getways) {
        this.getways = getways;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. Change both together.
        dest.writeInt(totalPrice);
        dest.writeString(currency);
        dest.writeString(refCode);
        dest.writeTypedList(getways);

    }
}
