/*
 * The update module's copy of the Persian text helpers: a lazily cached typeface from a fixed
 * asset file name, a recursive walk that applies it to text views, and a digit converter. Here
 * setFonts also reports whether it handled the view.
 */
package karina.module.appupdate;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class TextUtil {
    private static Typeface typeface;

    /**
     * Loaded once and then shared by every caller, whatever context they pass later.
     */
    public static Typeface getFarsiFont(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "IRANYekanMobileRegular.ttf");
        }

        return typeface;
    }

    /**
     * Returns false for null or for a view that is neither a ViewGroup nor a TextView. A ViewGroup
     * returns true whatever its children return, because the recursive results are discarded.
     */
    public static boolean setFonts(View view) {
        if (view == null) {
            return false;
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                setFonts(((ViewGroup) view).getChildAt(i));
            }

            return true;

        } else if (view instanceof Button) {
            ((Button) view).setTypeface(getFarsiFont(view.getContext()));
            return true;

        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(getFarsiFont(view.getContext()));
            return true;
        }

        return false;
    }

    /**
     * Example: "v2.10" becomes "v۲.۱۰"; each of the ten digits is replaced in turn over the whole
     * string.
     */
    public static String toPersianNumber(String input) {
        String[] persianNumbers = new String[]{"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹"};
        String[] arabicNumbers = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        for (int i = 0; i < 10; ++i)
            input = input.replaceAll(arabicNumbers[i], persianNumbers[i]);
        return input;
    }
}
