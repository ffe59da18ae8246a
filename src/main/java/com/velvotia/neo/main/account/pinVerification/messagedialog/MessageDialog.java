/*
 * Shows a cancelable dialog with a title, a message and a single OK button that closes it.
 * newInstance stores the two strings in the fragment arguments, so they survive re-creation of the
 * fragment. onCreateView picks a day or night layout from a stored preference, then reads the
 * strings back into its text views.
 */
package com.velvotia.neo.main.account.pinVerification.messagedialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;

public class MessageDialog extends DialogFragment {
    /**
     * The public no-arg constructor lets the fragment manager re-create the dialog, so state must
     * travel through the newInstance arguments, not constructor parameters.
     */
    public MessageDialog(){}

    public static MessageDialog newInstance(
            String textTitle,
            String text
    ){
        MessageDialog messageDialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("textTitle"         , textTitle);
        args.putString("text"              , text);
        messageDialog.setArguments(args);
        return messageDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets a back press or an outside touch dismiss the dialog.
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The layout is chosen each time the view is created, so a change to the preference shows
        // up on the next re-creation.
        if(GeneralConstants.getBooleanPreference(getContext(), "nightMode")){
            view = inflater.inflate(R.layout.message_dialog_night, container, false);

        }else{
            view = inflater.inflate(R.layout.message_dialog_day, container, false);
        }

        setCancelable(true);
        // Fonts are applied to the inflated view before the text fields are looked up.
        TextUtil.setFonts(view);

        Button yes = view.findViewById(R.id.yes);
        TextView textTitle = view.findViewById(R.id.textTitle);
        TextView text = view.findViewById(R.id.text);

        // When the dialog was made with the plain constructor and has no arguments, both text
        // views keep the layout's own content.
        if(getArguments() != null){
            String textTitleMessage      = getArguments().getString("textTitle");
            String textMessage           = getArguments().getString("text");

            textTitle.setText(textTitleMessage);
            text.setText(textMessage);
        }

        yes.setText(R.string.ok_btn);

        // Only closes the dialog; no result is passed back.
        yes.setOnClickListener(  v -> {dismiss();});

        return view;
    }
}
