package com.velvotia.splash.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Splash settings from the server; also written to and read back from data.json with Gson.
 * Colours are "#RRGGBB" strings; logo and pattern are image URLs.
 */
public class SplashResponse {

    /**
     * Gson leaves 0 when the key is absent.
     */
    @SerializedName("version")
    @Expose
    private int version;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("pattern")
    @Expose
    private String pattern;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * null when the reply has no gradient object. Callers must check this before reading its
     * colours.
     */
    @SerializedName("gradient")
    @Expose
    private Gradient gradient;

    public int getVersion() {
        return version;
    }

    public String getLogo() {
        return logo;
    }

    public String getPattern() {
        return pattern;
    }

    public String getColor() {
        return color;
    }

    public Gradient getGradient() {
        return gradient;
    }

    /**
     * Top-to-bottom background gradient; an empty colour means the flat colour is used instead.
     */
    public static class Gradient {

        /**
         * May be null or empty. The class comment's rule is that an empty colour falls back to the
         * flat colour.
         */
        @SerializedName("start_color")
        @Expose
        private String startColor;
        @SerializedName("center_color")
        @Expose
        private String centerColor;
        @SerializedName("end_color")
        @Expose
        private String endColor;

        public String getStartColor() {
            return startColor;
        }

        public String getCenterColor() {
            return centerColor;
        }

        public String getEndColor() {
            return endColor;
        }
    }
}
