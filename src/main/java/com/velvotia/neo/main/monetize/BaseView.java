/*
 * Contract for views that show loading progress and error messages.
 */
package com.velvotia.neo.main.monetize;

public interface BaseView {

    void onLoadingStarted();

    void onLoadingFinished();

    void onErrorOccurred(String message);
}
