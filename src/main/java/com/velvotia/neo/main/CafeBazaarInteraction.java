/*
 * Callback for requesting a PDF purchase by product id, release time and title.
 */
package com.velvotia.neo.main;

public interface CafeBazaarInteraction {

    void buyPdf(int productId, long releasedTime, String productTitle);
}
