package com.velvotia.neo.general.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one SharedPreferences file. A null context (such as a
 * fragment that is not attached yet) writes nothing and reads the defaults.
 */
public class GeneralConstants {

    public static final String SPLASH_VERSION = "splash_version";

    private static final String PREFS_NAME = "general_prefs";
    /**
     * Reachable from the rest of the package, unlike the private keys below.
     */
    static final String TOKEN = "token";
    static final String USERNAME = "username";
    static final String PASSWORD = "password";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String FONT_SIZE = "font_size";
    private static final String LAST_NEWS_LOADED = "last_news_loaded";

    /**
     * Null for a null context; every helper below checks for it before reading or writing.
     */
    static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        // MODE_PRIVATE keeps the file to this app. All keys share this one file, so their names
        // must not clash.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPreference(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        // A null context and a missing key both give false.
        return preferences != null && preferences.getBoolean(key, false);
    }

    public static void putBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            // apply() writes to disk in the background and returns at once; a read right after
            // still sees the new value.
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Returns null when the key has no value.
     */
    public static String getStringPreference(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? null : preferences.getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public static void putStringPreference(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static int getIntPreference(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        // A missing key and a null context both give 0, so a stored 0 cannot be told apart from
        // them.
        return preferences == null ? 0 : preferences.getInt(key, 0);
    }

    public static void putIntPreference(Context context, String key, int value) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * 0 means no size has been stored.
     */
    public static float getFontSize(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences == null ? 0 : preferences.getFloat(FONT_SIZE, 0);
    }

    public static void setFontSize(Context context, float size) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            preferences.edit().putFloat(FONT_SIZE, size).apply();
        }
    }

    /**
     * The auth code of the logged-in user, sent as the bearer token; null when logged out.
     */
    public static String getToken(Context context) {
        return getStringPreference(context, TOKEN);
    }

    public static void setToken(Context context, String token) {
        // Passing null removes the stored token, so getToken then returns null.
        putStringPreference(context, TOKEN, token);
    }

    /**
     * Never null: an empty string until a push token has been stored.
     */
    public static String getFcmToken(Context context) {
        String token = getStringPreference(context, FCM_TOKEN);
        return token == null ? "" : token;
    }

    public static void setFcmToken(Context context, String token) {
        putStringPreference(context, FCM_TOKEN, token);
    }

    /**
     * Never null: the text "null" when no username is stored, which callers test for.
     */
    public static String getUsername(Context context) {
        return String.valueOf(getStringPreference(context, USERNAME));
    }

    public static String getPassword(Context context) {
        String password = getStringPreference(context, PASSWORD);
        // An empty string, not null, when nothing is stored.
        return password == null ? "" : password;
    }

    /**
     * The id of the last news opened, or -1 when none has been.
     */
    public static int getLastNewsLoaded(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // The -1 default, unlike getIntPreference's 0, keeps a stored id 0 distinct from none.
        return preferences == null ? -1 : preferences.getInt(LAST_NEWS_LOADED, -1);
    }

    public static void setLastNewsLoaded(Context context, int newsId) {
        putIntPreference(context, LAST_NEWS_LOADED, newsId);
    }
}
