package com.velvotia.neo.main.monetize.subscription.model;

/**
 * RxBus event posted after an item is paid from the wallet; the profile and the reading screen
 * reload on it.
 */
public class PaymentState {

}
