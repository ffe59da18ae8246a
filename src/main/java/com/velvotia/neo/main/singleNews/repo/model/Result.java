package com.velvotia.neo.main.singleNews.repo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Outcome of a poll vote: code "SUCCESS" when the vote counted, and a message for the user.
 */
public class Result {

    /**
     * Compare exactly with "SUCCESS". Any other code, or null, means the vote did not count.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
