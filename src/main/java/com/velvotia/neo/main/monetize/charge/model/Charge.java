package com.velvotia.neo.main.monetize.charge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of the credit and subscription lists: a title text and the packages on offer.
 */
public class Charge {

    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Null, not an empty list, when the key is absent. Check before iterating.
     */
    @SerializedName("packages")
    @Expose
    private ArrayList<PriceModel> packages;

    public String getDescription() {
        return description;
    }

    public ArrayList<PriceModel> getPackages() {
        return packages;
    }
}
