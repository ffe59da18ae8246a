package com.velvotia.neo.general.utils;

/**
 * Holds the base URL of the news API, set once at start by NeoApplication.
 */
public class UrlUtils {

    private static String apiUrl;

    public static void setApiUrl(String url) {
        apiUrl = url;
    }

    /**
     * The base URL ending in "/", as Retrofit requires; the services' paths are relative to it.
     */
    public static String getApiUrl() {
        // Null passes through unchanged, and the slash is added only when missing, so it is never
        // doubled.
        if (apiUrl == null || apiUrl.endsWith("/")) {
            return apiUrl;
        }
        return apiUrl + "/";
    }
}
