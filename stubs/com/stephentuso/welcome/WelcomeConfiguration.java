// Stand-in for com.stephentuso.welcome.WelcomeConfiguration (welcome library): the pages and
// options of a welcome screen.
package com.stephentuso.welcome;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WelcomeConfiguration {
    private final Context context;
    private final int defaultBackgroundColorRes;
    private final BottomLayout bottomLayout;
    private final List<WelcomePage<?>> pages;
    private final boolean canSkip;
    private final String doneButtonTypefacePath;
    private final boolean swipeToDismiss;
    private final boolean backButtonNavigatesPages;

    private WelcomeConfiguration(Builder builder) {
        context = builder.context;
        defaultBackgroundColorRes = builder.defaultBackgroundColorRes;
        bottomLayout = builder.bottomLayout;
        pages = Collections.unmodifiableList(new ArrayList<>(builder.pages));
        canSkip = builder.canSkip;
        doneButtonTypefacePath = builder.doneButtonTypefacePath;
        swipeToDismiss = builder.swipeToDismiss;
        backButtonNavigatesPages = builder.backButtonNavigatesPages;
    }

    List<WelcomePage<?>> getPages() {
        return pages;
    }

    /**
     * The resolved background colour of a page: its own, else the default (transparent if none).
     */
    int getBackgroundColor(int pageIndex) {
        int colorRes = pages.get(pageIndex).getBackgroundColorRes();
        if (colorRes == 0)
            colorRes = defaultBackgroundColorRes;
        return colorRes == 0 ? 0 : ContextCompat.getColor(context, colorRes);
    }

    BottomLayout getBottomLayout() {
        return bottomLayout;
    }

    boolean canSkip() {
        return canSkip;
    }

    String getDoneButtonTypefacePath() {
        return doneButtonTypefacePath;
    }

    boolean getSwipeToDismiss() {
        return swipeToDismiss;
    }

    boolean getBackButtonNavigatesPages() {
        return backButtonNavigatesPages;
    }

    /**
     * STANDARD: a skip button (when skipping is allowed), the page dots and a next/done button.
     * INDICATOR_ONLY: the page dots alone.
     */
    public enum BottomLayout {
        STANDARD, INDICATOR_ONLY
    }

    public static class Builder {
        private final Context context;
        private int defaultBackgroundColorRes;
        private BottomLayout bottomLayout = BottomLayout.STANDARD;
        private final List<WelcomePage<?>> pages = new ArrayList<>();
        private boolean canSkip = true;
        private String doneButtonTypefacePath;
        private boolean swipeToDismiss;
        private boolean backButtonNavigatesPages = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder defaultBackgroundColor(int colorRes) {
            defaultBackgroundColorRes = colorRes;
            return this;
        }

        public Builder bottomLayout(BottomLayout bottomLayout) {
            this.bottomLayout = bottomLayout;
            return this;
        }

        public Builder page(WelcomePage<?> page) {
            pages.add(page);
            return this;
        }

        /**
         * Whether the user may leave before the last page (skip button, back on the first page).
         */
        public Builder canSkip(boolean canSkip) {
            this.canSkip = canSkip;
            return this;
        }

        public Builder doneButtonTypefacePath(String typefacePath) {
            doneButtonTypefacePath = typefacePath;
            return this;
        }

        /**
         * Whether swiping past the last page finishes the welcome screen.
         */
        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public Builder backButtonNavigatesPages(boolean backButtonNavigatesPages) {
            this.backButtonNavigatesPages = backButtonNavigatesPages;
            return this;
        }

        public WelcomeConfiguration build() {
            return new WelcomeConfiguration(this);
        }
    }
}
