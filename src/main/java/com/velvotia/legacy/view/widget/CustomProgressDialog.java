/*
 * Dialog without a title bar that shows a day or night progress layout according to the nightMode
 * preference and passes its dismissal to an optional callback.
 */
package com.velvotia.legacy.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;

import rx.functions.Action1;

public class CustomProgressDialog extends Dialog {

    /**
     * Read when dismissal happens, not when onCreate runs, so setCancel may be called before or
     * after the dialog is shown.
     */
    private Action1<DialogInterface> act;

    public CustomProgressDialog(@NonNull Context context) {
        super(context);
    }

    public static CustomProgressDialog newInstance(Context context){
       return new CustomProgressDialog(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which the window requires.
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        boolean isNightMode = GeneralConstants.getBooleanPreference(getContext(), "nightMode");
        setContentView(isNightMode ? R.layout.progress_dialog_night : R.layout.progress_dialog_day);
        setOnDismissListener(dialogInterface -> {
            if(this.act != null){
                this.act.call(dialogInterface);
            }
        });
    }

    /**
     * Passing null removes the callback; the dismiss listener checks for null before calling it.
     */
    public void setCancel(Action1<DialogInterface> onDismiss){
        act = onDismiss;
    }
}
