package com.velvotia.neo.general.utils;

import java.util.Locale;

/**
 * Gregorian to Jalali (Persian solar) dates. Months are zero-based in both calendars, as
 * Calendar.MONTH is: Gregorian 0 is January, Jalali 0 is Farvardin.
 */
public class JalaliCalendar {

    /**
     * Indexed by the zero-based Jalali month that gregorianToJalali returns.
     */
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    /**
     * Days before each Gregorian month in a common year.
     */
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public static class YMD {
        private final int year;
        private final int month;
        private final int day;

        public YMD(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }

    /**
     * Expects a Gregorian month of 0 to 11. Any other value throws ArrayIndexOutOfBoundsException
     * at DAYS_BEFORE_MONTH.
     */
    public static YMD gregorianToJalali(YMD gregorian) {
        int gy = gregorian.getYear();
        int gm = gregorian.getMonth();
        int gd = gregorian.getDay();
        // Day number from a fixed epoch; from March on, this year's February 29 (if any) is
        // counted too.
        int leapYear = gm > 1 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (leapYear + 3) / 4 - (leapYear + 99) / 100 + (leapYear + 399) / 400
                + gd + DAYS_BEFORE_MONTH[gm];
        // 12053 days make 33 Jalali years, each 33-year cycle having 8 leap years.
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        // 1461 days make four years, one of them a leap year.
        jy += 4 * (days / 1461);
        days %= 1461;
        // The first year of a four-year block has 366 days, so one day is taken off before
        // dividing by 365.
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the next five 30, and Esfand 29 or 30.
        int jm, jd;
        // 186 is 6 × 31, the days of the first six months. Zero-based day 200 gives month 6 + 14 /
        // 30 = 6 and day 14 % 30 + 1 = 15.
        if (days < 186) {
            jm = (int) (days / 31);
            jd = (int) (days % 31) + 1;
        } else {
            jm = 6 + (int) ((days - 186) / 30);
            jd = (int) ((days - 186) % 30) + 1;
        }
        return new YMD((int) jy, jm, jd);
    }

    /**
     * Day, month name and year, such as "۱ فروردین ۱۴۰۳".
     */
    public static String gregorianToJalaliString(YMD gregorian) {
        YMD jalali = gregorianToJalali(gregorian);
        // The "fa" locale makes %d print Persian digits, as in the examples above.
        return String.format(new Locale("fa"), "%d %s %d", jalali.getDay(), MONTH_NAMES[jalali.getMonth()], jalali.getYear());
    }

    /**
     * Day and month name without the year, such as "۱ فروردین".
     */
    public static String gregorianToJalaliStringShort(YMD gregorian) {
        YMD jalali = gregorianToJalali(gregorian);
        return String.format(new Locale("fa"), "%d %s", jalali.getDay(), MONTH_NAMES[jalali.getMonth()]);
    }
}
