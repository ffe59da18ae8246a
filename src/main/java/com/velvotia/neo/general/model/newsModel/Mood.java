/*
 * Gson fills the fields from the JSON keys named in their SerializedName annotations; a missing
 * key leaves a count at 0 and a string or result at null. The setters change the same fields in
 * place, so the object can be updated without parsing a new reply. Result is a separate nested
 * object, read only through getResult.
 */
package com.velvotia.neo.general.model.newsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reaction counts of a news item, the current user's reaction, and the result of setting one.
 */
public class Mood {

    /**
     * Count of happy reactions, 0 when the key is missing, as are the other four counts.
     */
    @SerializedName("happy")
    @Expose
    private int happy;
    @SerializedName("shocked")
    @Expose
    private int shocked;
    @SerializedName("sad")
    @Expose
    private int sad;
    @SerializedName("angry")
    @Expose
    private int angry;
    @SerializedName("bored")
    @Expose
    private int bored;
    /**
     * Text under "user_mood", a key separate from "current_user_action"; null when missing.
     */
    @SerializedName("user_mood")
    @Expose
    private String userMood;
    /**
     * The current user's mood as a mood string; null when the user has none.
     */
    @SerializedName("current_user_action")
    @Expose
    private String moodCUA;
    /**
     * Null unless the reply carries a "result" object.
     */
    @SerializedName("result")
    @Expose
    private Result result;

    public int getHappy() {
        return happy;
    }

    public void setHappy(int happy) {
        this.happy = happy;
    }

    public int getShocked() {
        return shocked;
    }

    public void setShocked(int shocked) {
        this.shocked = shocked;
    }

    public int getSad() {
        return sad;
    }

    public void setSad(int sad) {
        this.sad = sad;
    }

    public int getAngry() {
        return angry;
    }

    public void setAngry(int angry) {
        this.angry = angry;
    }

    public int getBored() {
        return bored;
    }

    public void setBored(int bored) {
        this.bored = bored;
    }

    public String getUserMood() {
        return userMood;
    }

    public void setUserMood(String userMood) {
        this.userMood = userMood;
    }

    public String getMoodCUA() {
        return moodCUA;
    }

    public void setMoodCUA(String moodCUA) {
        this.moodCUA = moodCUA;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Outcome of a mood call; error stays false and errorCode 0 when their keys are missing.
     */
    public static class Result {

        @SerializedName("error")
        @Expose
        private boolean error;
        @SerializedName("error_code")
        @Expose
        private int errorCode;
        @SerializedName("message")
        @Expose
        private String message;

        public boolean isError() {
            return error;
        }

        public void setError(boolean error) {
            this.error = error;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
