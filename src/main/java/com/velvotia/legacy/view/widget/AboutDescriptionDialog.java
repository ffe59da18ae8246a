/*
 * Dialog fragment that shows a styled body text and a title in the day or night alert layout,
 * chosen by the nightMode preference. Content reaches the dialog through static fields that
 * newInstance writes and onCreateView reads, so the text shown is whatever the latest newInstance
 * call stored.
 */
package com.velvotia.legacy.view.widget;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;

/**
 * Shows only a title and a text; the yes/no buttons are hidden.
 */
public class AboutDescriptionDialog extends DialogFragment {

    /**
     * Static, so shared by every instance: a later newInstance call changes what an existing
     * dialog shows the next time its view is created.
     */
    private static Spanned text;
    private static String textTitle;

    public static AboutDescriptionDialog newInstance(Spanned text, String title) {
        AboutDescriptionDialog selfInstance = new AboutDescriptionDialog();
        AboutDescriptionDialog.text = text;
        AboutDescriptionDialog.textTitle = title;
        return selfInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view;
        // Both layouts are read with the same view ids below, so each must define no, yes,
        // textTitle and text.
        if (GeneralConstants.getBooleanPreference(getContext(), "nightMode")) {
            view = inflater.inflate(R.layout.allert_dialog_night, container, false);
        } else {
            view = inflater.inflate(R.layout.allert_dialog_day, container, false);
        }
        // Fonts are applied to the whole inflated tree before the texts are filled in.
        TextUtil.setFonts(view);
        Button noButton   = (Button)   view.findViewById(R.id.no);
        Button yesButton  = (Button)   view.findViewById(R.id.yes);
        TextView titleTextView = (TextView) view.findViewById(R.id.textTitle);
        TextView bodyTextView = (TextView) view.findViewById(androidx.room.R.id.text);
        // Spanned text keeps its styling spans when set on the TextView.
        bodyTextView.setText(text);
        titleTextView.setText(textTitle);
        noButton.setVisibility(View.GONE);
        yesButton.setVisibility(View.GONE);
        return view;
    }
}
