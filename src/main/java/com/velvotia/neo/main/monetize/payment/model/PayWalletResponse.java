package com.velvotia.neo.main.monetize.payment.model;

/**
 * Body of a wallet payment; only success or failure is used, so its fields are ignored.
 */
public class PayWalletResponse {
}
