/*
 * Callback contract that lets a host activity forward back-button presses to a fragment.
 */
package com.velvotia.neo.main.account;

public interface BackPressed {
    void onBackPressed();
}
