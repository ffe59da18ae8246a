/*
 * One poll choice as Gson parses it: its text from poll_option, a key string and an avg value.
 */
package com.velvotia.neo.general.model.newsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollOption {

    @SerializedName("poll_option")
    @Expose
    private String pollOption;
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * avg is a boxed Integer, so an absent key leaves it null rather than 0. Unboxing it into an
     * int without a null check throws NullPointerException.
     */
    @SerializedName("avg")
    @Expose
    private Integer avg;

    public String getPollOption() {
        return pollOption;
    }

    public void setPollOption(String pollOption) {
        this.pollOption = pollOption;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getAvg() {
        return avg;
    }

    public void setAvg(Integer avg) {
        this.avg = avg;
    }

}
