package com.velvotia.neo.main.account.profile.voucher.model;

/**
 * The "discount" object of a voucher check; nothing reads its fields, so they are ignored.
 */
public class Discount {
}
