package com.velvotia.neo.main.monetize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed payment or discount call; only its message is shown.
 */
public class ApiError {

    /**
     * Null when the body has no message. Fall back to a generic text.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
