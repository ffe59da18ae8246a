package com.velvotia.neo.main.monetize.subscription.model;

/**
 * Bus event asking for a Cafe Bazaar purchase of the subscription package with this id and SKU.
 */
public class CafeSubscriptionState {

    private final int id;
    private final String sku;

    /**
     * Both fields are final, so a posted event cannot be changed by any receiver.
     */
    public CafeSubscriptionState(int id, String sku) {
        this.id = id;
        this.sku = sku;
    }

    public int getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }
}
