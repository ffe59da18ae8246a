package com.velvotia.neo.general.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common reply of the user-action calls: a message to show, whether it must be shown in a dialog
 * before going on, and an optional data object carrying the new auth code.
 */
public class ResultResponse {

    /**
     * Null when the reply has no message key.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson leaves this false when the key is missing, so such a reply never asks for a dialog.
     */
    @SerializedName("display")
    @Expose
    private boolean display;
    /**
     * Null when the reply has no "data" object.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getMessage() {
        return message;
    }

    public boolean isDisplay() {
        return display;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Null when the data object has no auth_code key.
         */
        @SerializedName("auth_code")
        @Expose
        private String authCode;

        public String getAuthCode() {
            return authCode;
        }
    }
}
