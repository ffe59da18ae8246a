package com.velvotia.neo.main.monetize.subscription.model;

/**
 * RxBus event posted after a subscription is paid or a gift card is redeemed; the profile and the
 * reading screen reload on it.
 */
public class SubscriptionState {

}
