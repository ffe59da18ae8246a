/*
 * Converts density-independent pixels to pixels using the display metrics of the context's
 * resources.
 */
package com.velvotia.neo.general.utils;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
