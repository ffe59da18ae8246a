/*
 * Wraps the list of UpdateModel entries that Gson reads from the key results. The list stays null
 * when the key is absent, and the getter and setter pass the same list reference in and out.
 */
package com.velvotia.neo.general.model.updateModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import karina.module.appupdate.UpdateModel;

public class Update {
    @SerializedName("results")
    @Expose
    private List<UpdateModel> results = null;

    public List<UpdateModel> getResults() {
        return results;
    }

    public void setResults(List<UpdateModel> results) {
        this.results = results;
    }

}
