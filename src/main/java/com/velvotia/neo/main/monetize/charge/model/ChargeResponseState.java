/*
 * Carries one boolean, set in the constructor and read through isCharged, with no setter.
 */
package com.velvotia.neo.main.monetize.charge.model;

public class ChargeResponseState {

    private boolean charged;

    public ChargeResponseState(boolean charged) {
        this.charged = charged;
    }

    public boolean isCharged() {
        return charged;
    }
}
