/*
 * Holder for the presenter contract that the about screen calls to load and to destroy.
 */
package com.velvotia.neo.main.about;

public class AboutContracts {
    public interface AboutPresenter {
        void loadAbout();
        void destroy();
    }
}
