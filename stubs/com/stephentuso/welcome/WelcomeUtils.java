// Stand-in for com.stephentuso.welcome.WelcomeUtils (welcome library): helpers for welcome pages.
package com.stephentuso.welcome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class WelcomeUtils {

    private WelcomeUtils() {
    }

    /**
     * Shifts the children of view against the pager's scroll (offsetPixels) so they move slower
     * than the page: the first child by startFactor of the offset, the last by endFactor, the
     * others in between. rtl reverses the direction. A view without children is shifted itself by
     * startFactor.
     */
    public static void applyParallaxEffect(View view, boolean rtl, int offsetPixels, float startFactor, float endFactor) {
        float direction = rtl ? -1f : 1f;
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            view.setTranslationX(direction * offsetPixels * startFactor);
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            float factor = count == 1 ? startFactor : startFactor + (endFactor - startFactor) * i / (count - 1);
            group.getChildAt(i).setTranslationX(direction * offsetPixels * factor);
        }
    }

    /**
     * The font at path in the app's assets, or null when there is none (or no path).
     */
    static Typeface loadTypeface(Context context, String path) {
        if (path == null || context == null)
            return null;
        try {
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            Log.w("WelcomeUtils", "no font at " + path, e);
            return null;
        }
    }
}
