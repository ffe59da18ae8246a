package com.velvotia.neo.general.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import java.util.Locale;

/**
 * The app's text helpers: the Persian font (the asset named by R.string.iran_sans, applied by the
 * monowidgets TextUtil), Persian/English digits, prices, and the shared reading font size.
 */
public class TextUtil {

    /**
     * One font-size step in sp. Settings offer bias + 2, 4 and 10 steps (14, 16 and 22 sp).
     */
    public static float rate = 1f;

    /**
     * Extra steps of rate on top of the current size; callers reset it to 0 before storing a size.
     */
    public static int factor = 0;

    /**
     * Size with no steps added; the settings' sizes are this plus whole steps of rate.
     */
    private static final float BIAS_FONT_SIZE = 12f;

    /**
     * 0 until a size is set; NeoApplication then applies the stored or the medium size.
     */
    private static float currentFontSize = 0;

    private static final char[] PERSIAN_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};
    /**
     * Different code points from PERSIAN_DIGITS, though several look the same, so both sets are
     * matched.
     */
    private static final char[] ARABIC_DIGITS = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};

    public static Typeface getFarsiFont(Context context) {
        return ir.valnetix.monowidgets.widget.TextUtil.getFarsiFont(context);
    }

    /**
     * Gives every TextView in the tree the app font.
     */
    public static void setFonts(View view) {
        ir.valnetix.monowidgets.widget.TextUtil.setFonts(view);
    }

    public static String toPersianNumber(String input) {
        return ir.valnetix.monowidgets.widget.TextUtil.toPersianNumber(input);
    }

    public static String convertNumbersToPersian(int number) {
        return toPersianNumber(String.valueOf(number));
    }

    /**
     * Turns Persian and Arabic-Indic digits into 0-9, as typed numbers are sent to the server.
     */
    public static String toEnglishNumber(String input) {
        // A null input throws NullPointerException. Characters other than digits pass through
        // unchanged.
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            for (int d = 0; d < 10; d++) {
                if (chars[i] == PERSIAN_DIGITS[d] || chars[i] == ARABIC_DIGITS[d]) {
                    chars[i] = (char) ('0' + d);
                }
            }
        }
        return new String(chars);
    }

    /**
     * Groups thousands and uses Persian digits: 1500000 gives "۱,۵۰۰,۰۰۰".
     */
    public static String formatPrice(int price) {
        // Locale.US fixes the comma separator and Latin digits before they are converted.
        return toPersianNumber(String.format(Locale.US, "%,d", price));
    }

    /**
     * A price that is not a whole number is returned unchanged.
     */
    public static String formatPrice(String price) {
        try {
            // Persian or Arabic digits are made 0-9 first, so "۱۵۰۰" gives "۱,۵۰۰". A null price
            // throws NullPointerException at trim.
            return toPersianNumber(String.format(Locale.US, "%,d", Long.parseLong(toEnglishNumber(price.trim()))));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static float getBiasFontSize() {
        return BIAS_FONT_SIZE;
    }

    public static float getCurrentFontSize() {
        // The stored size plus factor steps: 16 + 2 × 1 = 18 sp.
        return currentFontSize + factor * rate;
    }

    public static void setCurrentFontSize(float size) {
        currentFontSize = size;
    }
}
