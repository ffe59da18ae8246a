package com.velvotia.neo.general.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's account state. Status -1 is logged out, 0 a subscriber, 1 logged in without a
 * subscription; other values are action codes from the user-status endpoint. The status is kept
 * in memory and in the GeneralConstants preferences, the auth code is the stored token.
 */
public class UserStatusUtils {

    /**
     * Set when the account changed (such as after a logout), so screens can reload.
     */
    public static boolean DATA_HAS_CHANGED = false;

    private static final String USER_STATUS = "user_status";

    private static Context appContext;
    /**
     * Stays -1, logged out, until init reads the saved value.
     */
    private static int userStatus = -1;

    /**
     * Run this first: setUserStatus stores through the context kept here. The status saved last
     * time is restored, or -1 if none was saved.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        userStatus = GeneralConstants.getPreferences(appContext).getInt(USER_STATUS, -1);
    }

    /**
     * Never null: an empty string when no one is logged in.
     */
    public static String getAuthCode(Context context) {
        String token = GeneralConstants.getToken(context);
        return token == null ? "" : token;
    }

    public static int getUserStatus() {
        return userStatus;
    }

    /**
     * Memory and preferences change together, so init restores the same status after a restart.
     */
    public static void setUserStatus(int status) {
        userStatus = status;
        GeneralConstants.putIntPreference(appContext, USER_STATUS, status);
    }

    public static boolean isSubscribed() {
        return userStatus == 0;
    }

    /**
     * Forgets the logged-in user: auth code, credentials, identification and phone number, and
     * sets the status to logged out.
     */
    public static void clearUser(Context context) {
        SharedPreferences preferences = GeneralConstants.getPreferences(context);
        // With no preferences the removals are skipped, but the status is still reset to logged
        // out below.
        if (preferences != null) {
            preferences.edit()
                    .remove(GeneralConstants.TOKEN)
                    .remove(GeneralConstants.USERNAME)
                    .remove(GeneralConstants.PASSWORD)
                    .remove("user_identification")
                    .remove("phoneNumber")
                    .apply();
        }
        setUserStatus(-1);
    }
}
