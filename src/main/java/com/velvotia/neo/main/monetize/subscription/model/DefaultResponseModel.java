package com.velvotia.neo.main.monetize.subscription.model;

/**
 * Reply of calls whose callers only tell success from failure (v3/state, v3/cafe/cart,
 * v3/cafe/subscription); no key of it is read.
 */
public class DefaultResponseModel {
}
