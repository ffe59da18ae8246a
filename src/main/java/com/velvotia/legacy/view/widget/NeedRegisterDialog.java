/*
 * Dialog that asks the user to register. It shows an optional subtitle, optional body text and a
 * button that opens ProfileActivity, colored for day or night mode from the nightMode preference.
 * All texts are passed to the constructor and applied to the views in onCreate.
 */
package com.velvotia.legacy.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.account.ProfileActivity;

public class NeedRegisterDialog extends Dialog {

    private final String title;
    private final String subtitleMessage;
    private AppCompatButton register;
    private AppCompatButton cancel;
    private String message;
    private TextView registerContent;
    private String buttonLabel;
    private LinearLayout rootLayout;

    public NeedRegisterDialog(@NonNull Context context, String title, String subtitleMessage, String message, String buttonLabel) {
        super(context);
        this.buttonLabel = buttonLabel;
        this.message = message;
        this.subtitleMessage = subtitleMessage;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.need_register);
        if (getWindow() != null) {
            TextUtil.setFonts(getWindow().getDecorView());
        }
        register = findViewById(R.id.need_register_register);
        cancel = findViewById(R.id.need_register_not_now);
        registerContent = findViewById(R.id.need_register_content);
        rootLayout = findViewById(R.id.root_dialog);
        TextView subtitle = findViewById(R.id.need_register_sub_title);
        TextView userLabel = findViewById(R.id.dear_user);
        register.setText(buttonLabel);
        subtitle.setText(subtitleMessage);
        // Both message and subtitleMessage must be non-null, since isEmpty is called on them; an
        // empty string hides the matching view.
        if (message.isEmpty()) {
            registerContent.setVisibility(View.GONE);
        } else {
            registerContent.setText(message);
        }
        if (subtitleMessage.isEmpty()) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(subtitleMessage);
        }
        cancel.setOnClickListener(v -> {
            dismiss();
        });
        register.setOnClickListener(v -> {
            // Starts ProfileActivity from the dialog's context and then dismisses the dialog.
            Intent profileIntent = new Intent(getContext(), ProfileActivity.class);
            getContext().startActivity(profileIntent);
            dismiss();
        });

        boolean isNightMode = GeneralConstants.getBooleanPreference(getContext(), "nightMode");
        rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), isNightMode ? R.color.nightModeBg : R.color.dayModeBg));
        // The cancel text uses the opposite mode's background color, so it contrasts with the
        // current background.
        cancel.setTextColor(ContextCompat.getColor(getContext(), isNightMode ? R.color.dayModeBg : R.color.nightModeBg));
        registerContent.setTextColor(ContextCompat.getColor(getContext(), isNightMode ? R.color.nightModeTxt : R.color.dayModeTxt));
        userLabel.setTextColor(ContextCompat.getColor(getContext(), isNightMode ? R.color.nightModeTxt : R.color.dayModeTxt));
        subtitle.setTextColor(ContextCompat.getColor(getContext(),isNightMode ? R.color.nightModeTxt : R.color.dayModeTxt));

    }
}
