/*
 * Persian text helpers: a lazily cached typeface loaded from the asset named by
 * R.string.iran_sans, a recursive walk that gives that typeface to each TextView in a view tree,
 * and a digit converter.
 */
package ir.valnetix.monowidgets.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.valnetix.monowidgets.R;

public class TextUtil {
    /**
     * Cached statically for the process; the first context passed to getFarsiFont decides which
     * assets it is loaded from.
     */
    private static Typeface typeface;

    public static Typeface getFarsiFont(Context context ) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.iran_sans));
        }
        return typeface;
    }

    public static void setFonts(View v) {
        if (v == null) {
            return;
        }

        // Only the leaves are styled: a ViewGroup is recursed into and never styled itself, and
        // any TextView subclass, buttons included, gets the typeface.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++) {
                setFonts(((ViewGroup)v).getChildAt(i));
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setTypeface(getFarsiFont(v.getContext()));
        }
    }

    /**
     * Maps ASCII digits to Persian digits, so "Room 12" becomes "Room ۱۲". replaceAll takes a
     * regex, but a single digit matches only itself. A null input throws.
     */
    public static String toPersianNumber(String input) {
        String[] persianNumbers = new String[]{"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};
        String[] arabicNumbers = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        for(int i = 0 ; i < 10 ; ++i) {
            input = input.replaceAll(arabicNumbers[i], persianNumbers[i]);
        }

        return input;
    }
}
