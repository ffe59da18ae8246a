package com.velvotia.neo.general.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the fcm-token and logout calls; error is false when the key is missing.
 */
public class UserInteractionResponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    /**
     * Null when the reply has no message key.
     */
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * A reply without an error key reads as success.
     */
    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
