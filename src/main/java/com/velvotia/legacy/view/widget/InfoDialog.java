/*
 * Dialog with a message and a single button that closes it, colored for day or night mode from the
 * nightMode preference. setMessage must be called before the dialog is first shown, because the
 * text is copied into the view only in onCreate.
 */
package com.velvotia.legacy.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;

public class InfoDialog extends Dialog {

    private AppCompatButton register;
    /**
     * Read once in onCreate; later calls to setMessage do not change the text already shown.
     */
    private String message;
    private LinearLayout rootView;
    private TextView text;
    private TextView dear_user;

    public InfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_dialog);
        if (getWindow() != null) {
            // Fonts are applied to the decor view after setContentView, so the layout's text views
            // are included.
            TextUtil.setFonts(getWindow().getDecorView());
        }
        register = findViewById(R.id.ok);
        text = findViewById(androidx.room.R.id.text);
        dear_user = findViewById(R.id.dear_user);
        rootView = findViewById(R.id.root_dialog);
        // Runs after all four views are found, because it colors each of them.
        initialNightMode();
        // A null message displays as empty text.
        text.setText(message);
        register.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initialNightMode() {
        boolean isNightMode = GeneralConstants.getBooleanPreference(getContext(), "nightMode");
        rootView.setBackgroundColor(ContextCompat.getColor(getContext(), isNightMode ? R.color.nightModeBg : R.color.dayModeBg));
        // The button text takes the current mode's background color, not a text color.
        register.setTextColor(ContextCompat.getColor(getContext(), isNightMode ? R.color.nightModeBg : R.color.dayModeBg));
        text.setTextColor(ContextCompat.getColor(getContext(), isNightMode ? R.color.nightModeTxt : R.color.dayModeTxt));
        dear_user.setTextColor(ContextCompat.getColor(getContext(), isNightMode ? R.color.nightModeTxt : R.color.dayModeTxt));
    }

    /**
     * Only stores the value; it must be called before show for the text to appear.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
