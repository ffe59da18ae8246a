// Stand-in for com.stephentuso.welcome.WelcomePage (welcome library): one page of a welcome screen,
// shown by the fragment it makes.
package com.stephentuso.welcome;

import androidx.fragment.app.Fragment;

public abstract class WelcomePage<T extends WelcomePage<T>> {
    private int backgroundColorRes;

    /**
     * The page's background colour resource; 0 (not set) uses the configuration's default.
     */
    @SuppressWarnings("unchecked")
    public T background(int colorRes) {
        backgroundColorRes = colorRes;
        return (T) this;
    }

    int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    protected abstract Fragment fragment();

    /**
     * Implemented by a page's fragment to follow the welcome screen's pager.
     */
    public interface OnChangeListener {
        void onWelcomeScreenPageScrolled(int pageIndex, float offset, int offsetPixels);

        void onWelcomeScreenPageSelected(int pageIndex, int pageCount);

        void onWelcomeScreenPageScrollStateChanged(int pageIndex, int state);
    }
}
