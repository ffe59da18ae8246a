package com.velvotia.neo.main.monetize.subscription.model;

/**
 * Empty class with no fields or methods; nothing in this code reads or writes it.
 */
public class SubscriptionState {

}
