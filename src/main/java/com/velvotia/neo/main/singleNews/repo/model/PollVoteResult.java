package com.velvotia.neo.main.singleNews.repo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvotia.neo.general.model.newsModel.PollOption;

import java.util.List;

/**
 * Current results of a poll, one option per entry in display order.
 */
public class PollVoteResult {

    /**
     * Null if the key is absent. Otherwise one entry per option, in the poll's display order.
     */
    @SerializedName("results")
    @Expose
    private List<PollOption> results;

    public List<PollOption> getResults() {
        return results;
    }
}
