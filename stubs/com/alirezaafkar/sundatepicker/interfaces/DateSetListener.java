// Stand-in for com.alirezaafkar.sundatepicker.interfaces.DateSetListener (SunDatePicker): told the
// date the user picked.
package com.alirezaafkar.sundatepicker.interfaces;

import java.util.Calendar;

public interface DateSetListener {
    /**
     * month runs from 1 to 12.
     */
    void onDateSet(int id, Calendar calendar, int day, int month, int year);
}
