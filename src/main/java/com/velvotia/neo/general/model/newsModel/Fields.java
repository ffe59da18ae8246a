/*
 * Carries the optional extra attributes of a news item as Gson parses them: pdf availability,
 * price and link; a poll with its question, options, total and the user's choice; selfie author
 * name and avatar; two rbt codes, an rbt file and a singer. Every field has a setter as well as a
 * getter, so values can be changed after parsing.
 */
package com.velvotia.neo.general.model.newsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Fields {

    /**
     * The boolean flags default to false when their keys are absent, so a missing has_pdf or
     * has_poll reads as false.
     */
    @SerializedName("has_pdf")
    @Expose
    private boolean has_pdf;
    @SerializedName("has_poll")
    @Expose
    private boolean has_poll;
    @SerializedName("poll_question")
    @Expose
    private String poll_question;
    /**
     * Each option arrives as a PollOption. A missing key leaves this list null, not empty, so
     * null-check it before iterating.
     */
    @SerializedName("poll_options")
    @Expose
    private ArrayList<PollOption> poll_options;
    /**
     * This is a plain int, so an absent total_polls key reads the same as a total of 0.
     */
    @SerializedName("total_polls")
    @Expose
    private int total_polls;
    @SerializedName("user_poll")
    @Expose
    private String user_poll;
    /**
     * The field names here drop the snake case of their keys (has_selfie maps to hasSelfies), and
     * the accessors follow the field names, as in isHasSelfies.
     */
    @SerializedName("has_selfie")
    @Expose
    private boolean hasSelfies;
    @SerializedName("selfie_author")
    @Expose
    private String selfiesAuthor;
    @SerializedName("selfie_author_avatar")
    @Expose
    private String selfiesAuthorAvatar;
    /**
     * An absent pdf_price key reads as 0. The code gives no unit for this value.
     */
    @SerializedName("pdf_price")
    @Expose
    private int pdfPrice;
    @SerializedName("pdf")
    @Expose
    private String pdf;
    @SerializedName("rbt_mtn_code")
    @Expose
    private String rbtMtnCode;
    @SerializedName("rbt_mci_code")
    @Expose
    private String rbtMciCode;
    @SerializedName("rbt_file")
    @Expose
    private String rbtFile;
    @SerializedName("singer")
    @Expose
    private String singer;

    /**
     * Gson writes the fields directly rather than through these setters, so the setters only
     * change values after parsing.
     */
    public String getRbtMtnCode() {
        return rbtMtnCode;
    }

    public void setRbtMtnCode(String rbtMtnCode) {
        this.rbtMtnCode = rbtMtnCode;
    }

    public String getRbtMciCode() {
        return rbtMciCode;
    }

    public void setRbtMciCode(String rbtMciCode) {
        this.rbtMciCode = rbtMciCode;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getRbtFile() {
        return rbtFile;
    }

    public void setRbtFile(String rbtFile) {
        this.rbtFile = rbtFile;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public int getPdfPrice() {
        return pdfPrice;
    }

    public void setPdfPrice(int pdf_price) {
        this.pdfPrice = pdf_price;
    }

    public boolean isHas_pdf() {
        return has_pdf;
    }

    public void setHas_pdf(boolean has_pdf) {
        this.has_pdf = has_pdf;
    }

    public boolean isHas_poll() {
        return has_poll;
    }

    public void setHas_poll(boolean has_poll) {
        this.has_poll = has_poll;
    }

    public String getPoll_question() {
        return poll_question;
    }

    public void setPoll_question(String poll_question) {
        this.poll_question = poll_question;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public ArrayList<PollOption> getPoll_options() {
        return poll_options;
    }

    public void setPoll_options(ArrayList<PollOption> poll_options) {
        this.poll_options = poll_options;
    }

    public int getTotal_polls() {
        return total_polls;
    }

    public void setTotal_polls(int total_polls) {
        this.total_polls = total_polls;
    }

    public String getUser_poll() {
        return user_poll;
    }

    public void setUser_poll(String user_poll) {
        this.user_poll = user_poll;
    }

    public boolean isHasSelfies() {
        return hasSelfies;
    }

    public void setHasSelfies(boolean hasSelfies) {
        this.hasSelfies = hasSelfies;
    }

    public String getSelfiesAuthor() {
        return selfiesAuthor;
    }

    public void setSelfiesAuthor(String selfiesAuthor) {
        this.selfiesAuthor = selfiesAuthor;
    }

    public String getSelfiesAuthorAvatar() {
        return selfiesAuthorAvatar;
    }

    public void setSelfiesAuthorAvatar(String selfiesAuthorAvatar) {
        this.selfiesAuthorAvatar = selfiesAuthorAvatar;
    }

}
