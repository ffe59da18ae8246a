package com.velvotia.neo.main.menu.repo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the menu endpoint: the top-level rows in drawer order.
 */
public class MenuListitem {

    /**
     * Null when the key is missing, and MenuPresenterImpl passes it to the view unchecked.
     */
    @SerializedName("items")
    @Expose
    private List<Menu> items;

    public List<Menu> getItems() {
        return items;
    }
}
