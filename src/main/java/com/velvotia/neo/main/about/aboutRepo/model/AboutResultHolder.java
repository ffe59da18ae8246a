package com.velvotia.neo.main.about.aboutRepo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the about endpoint: about and term are HTML, email and phone may be empty, and
 * download_url.android is the link shared for the app.
 */
public class AboutResultHolder {

    /**
     * HTML text, like term, so it must be rendered rather than shown raw.
     */
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("term")
    @Expose
    private String term;
    /**
     * May be empty, as may phone. Check before offering to send mail or call.
     */
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Null when the key is missing, so check it before calling getAndroid.
     */
    @SerializedName("download_url")
    @Expose
    private DownloadUrl downloadUrl;

    public String getAbout() {
        return about;
    }

    public String getTerm() {
        return term;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public DownloadUrl getDownloadUrl() {
        return downloadUrl;
    }

    public static class DownloadUrl {

        @SerializedName("android")
        @Expose
        private String android;

        public String getAndroid() {
            return android;
        }
    }
}
