/*
 * Shows toasts in the Persian font and drops a message that repeats within 8 seconds of when it
 * was last shown. Both public showToast overloads resolve the text, pass it through checkHistory,
 * and only then build the toast. checkHistory shares a static map from message text to last-shown
 * time. The private overload walks the toast's view with TextUtil.setFonts and shows the toast.
 */
package ir.valnetix.monowidgets.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public class MonoToastViewer {
    /**
     * Created lazily on first use and keyed by exact message text; entries are never removed, so
     * the map grows with each distinct message.
     */
    private static Map<String, Long> messagesHistory;

    public static void showToast(Context context, String message, int duration, String farsiFontName){
        if (checkHistory(message)) {
            showToast(Toast.makeText(context, message, duration), context.getAssets(), farsiFontName);
        }
    }
    public static void showToast(Context context, int messageResId, int duration, String farsiFontName) {
        String message = context.getString(messageResId);
        if (checkHistory(message)) {
            showToast(Toast.makeText(context, message, duration), context.getAssets(), farsiFontName);
        }
    }

    private static boolean checkHistory(String message) {
        if (messagesHistory == null) {
            messagesHistory = new HashMap<>();
        }

        // Example: a message shown at t=0 and sent again at t=5000 is dropped (5000 < 8000), and
        // its time is not updated; sent again at t=9000, it is shown and its time resets to 9000.
        Long msgTime = messagesHistory.get(message);
        if (msgTime != null && System.currentTimeMillis() - msgTime < 8000) {
            return false;
        }

        msgTime = System.currentTimeMillis();
        messagesHistory.put(message, msgTime);

        return true;
    }

    private static void showToast(Toast toast, AssetManager assetManager, String farsiFontName) {
        // setFonts returns at once on a null view, so a toast with no view is still shown in its
        // default font.
        TextUtil.setFonts(toast.getView());
        toast.show();
    }

    /**
     * TextInputLayout is checked on its own because it is a ViewGroup: it gets the typeface itself
     * and is then recursed into by the else branch.
     */
    private static void changeChildrenTypeface(View view, Typeface typeface) {
        if (view instanceof TextInputLayout) {
            ((TextInputLayout)view).setTypeface(typeface);
        }

        if (view instanceof TextView) {
            ((TextView)view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                changeChildrenTypeface(((ViewGroup)view).getChildAt(i), typeface);
            }
        }
    }
}
