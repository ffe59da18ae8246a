// Stand-in for com.alirezaafkar.sundatepicker.DatePicker (SunDatePicker, a Persian-calendar picker):
// a dialog with the platform's Gregorian date picker, bounded by the maximum date, that reports the
// picked date on OK.
package com.alirezaafkar.sundatepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;

import java.util.Calendar;

public class DatePicker extends DialogFragment {
    private int id;
    private boolean nightMode;
    private long currentDate = -1;
    private Calendar date;
    private Calendar maxDate;
    private Typeface typeface;
    private DateSetListener listener;

    /**
     * Shows the given date, else the current date in millis when one was given (not -1), else
     * today; never later than the maximum date.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar initial = Calendar.getInstance();
        if (date != null)
            initial = (Calendar) date.clone();
        else if (currentDate != -1)
            initial.setTimeInMillis(currentDate);

        android.widget.DatePicker picker = new android.widget.DatePicker(getContext());
        if (maxDate != null)
            picker.setMaxDate(maxDate.getTimeInMillis());
        picker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));

        final Calendar picked = initial;
        AlertDialog dialog = new AlertDialog.Builder(getContext(), nightMode
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The picked day keeps the time of day of the date shown at first.
                    picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    if (maxDate != null && picked.after(maxDate))
                        picked.setTimeInMillis(maxDate.getTimeInMillis());
                    // The day, month and year passed here are Gregorian, unlike SunDatePicker,
                    // which gives them in the Persian calendar.
                    if (listener != null)
                        listener.onDateSet(id, picked, picked.get(Calendar.DAY_OF_MONTH),
                                picked.get(Calendar.MONTH) + 1, picked.get(Calendar.YEAR));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        if (typeface != null)
            dialog.setOnShowListener(d -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(typeface);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(typeface);
            });
        return dialog;
    }

    public static class Builder {
        private int id;
        private boolean nightMode;
        private long currentDate = -1;
        private boolean retainInstance;
        private Calendar date;
        private Calendar maxDate;
        private Typeface typeface;

        /**
         * Handed back in onDateSet, so one listener can tell its pickers apart.
         */
        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Builder currentDate(long currentDate) {
            this.currentDate = currentDate;
            return this;
        }

        public Builder setRetainInstance(boolean retainInstance) {
            this.retainInstance = retainInstance;
            return this;
        }

        public Builder date(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder maxDate(Calendar maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder typeFace(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public DatePicker build(DateSetListener listener) {
            DatePicker picker = new DatePicker();
            picker.id = id;
            picker.nightMode = nightMode;
            picker.currentDate = currentDate;
            picker.date = date;
            picker.maxDate = maxDate;
            picker.typeface = typeface;
            picker.listener = listener;
            picker.setRetainInstance(retainInstance);
            return picker;
        }
    }
}
