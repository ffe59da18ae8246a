/*
 * Holds the rule and notice texts that Gson maps from the rules endpoint's JSON, one string per
 * snake_case key, with plain getters and setters.
 */
package com.velvotia.neo.main.account.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A field stays null when its key is absent from the response or is JSON null.
 */
public class RulesInfo {

    @SerializedName("normal_register")
    @Expose
    private String normalRegister;
    @SerializedName("logout_text")
    @Expose
    private String logoutText;
    @SerializedName("subscribe_register")
    @Expose
    private String subscribeRegister;
    @SerializedName("normal_register_dialog")
    @Expose
    private String normalRegisterDialog;
    @SerializedName("subscribe_register_dialog")
    @Expose
    private String subscribeRegisterDialog;
    @SerializedName("register_promotion")
    @Expose
    private String registerPromotion;
    @SerializedName("term_of_use")
    @Expose
    private String termOfUse;

    /**
     * Returns null if the response carried no normal_register value.
     */
    public String getNormalRegister() {
        return normalRegister;
    }

    public void setNormalRegister(String normalRegister) {
        this.normalRegister = normalRegister;
    }

    public String getLogoutText() {
        return logoutText;
    }

    public void setLogoutText(String logoutText) {
        this.logoutText = logoutText;
    }

    public String getSubscribeRegister() {
        return subscribeRegister;
    }

    public void setSubscribeRegister(String subscribeRegister) {
        this.subscribeRegister = subscribeRegister;
    }

    public String getNormalRegisterDialog() {
        return normalRegisterDialog;
    }

    public void setNormalRegisterDialog(String normalRegisterDialog) {
        this.normalRegisterDialog = normalRegisterDialog;
    }

    public String getSubscribeRegisterDialog() {
        return subscribeRegisterDialog;
    }

    public void setSubscribeRegisterDialog(String subscribeRegisterDialog) {
        this.subscribeRegisterDialog = subscribeRegisterDialog;
    }

    public String getRegisterPromotion() {
        return registerPromotion;
    }

    public void setRegisterPromotion(String registerPromotion) {
        this.registerPromotion = registerPromotion;
    }

    public String getTermOfUse() {
        return termOfUse;
    }

    public void setTermOfUse(String termOfUse) {
        this.termOfUse = termOfUse;
    }


}
