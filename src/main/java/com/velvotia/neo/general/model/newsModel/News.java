package com.velvotia.neo.general.model.newsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One news item as served by the content API and as kept in the offline table "newsTable"
 * (written and read through the accessors by db/dao/NewsDao_Impl). Thumb, post date and first
 * category are not stored on their own: they are read from media, date and category, so they
 * work the same for items read back from the table.
 * Natural order is by post date, then id, so a reverse sort puts the newest first.
 */
public class News implements Comparable<News> {

    /**
     * Breaks ties in compareTo between items with the same post date; 0 when the key is missing.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("content_html")
    @Expose
    private String htmlContent;
    @SerializedName("author")
    @Expose
    private String author;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * "text" or "video".
     */
    @SerializedName("format")
    @Expose
    private String format;
    @SerializedName("comment_count")
    @Expose
    private int commentCount;
    /**
     * Null when the key is missing; getCategoriesNames and getCategoryFirst give null-safe access.
     */
    @SerializedName("category")
    @Expose
    private List<Category> category;
    /**
     * A {@link Permission} value, or another text for free items.
     */
    @SerializedName("permission")
    @Expose
    private String permission;
    /**
     * False when the key is missing, so an item without the flag reads as not accessible.
     */
    @SerializedName("is_accessible")
    @Expose
    private boolean accessible;
    /**
     * View count; -1 hides it.
     */
    @SerializedName("view")
    @Expose
    private int view;
    @SerializedName("is_bookmarked")
    @Expose
    private boolean bookmarked;
    @SerializedName("limited_content")
    @Expose
    private String limitedContent;
    @SerializedName("media")
    @Expose
    private Media media;
    /**
     * Null when the key is missing; getPostDate and compareTo allow that and sort such items
     * first.
     */
    @SerializedName("date")
    @Expose
    private Date date;
    /**
     * Not used by compareTo; order depends on the post date alone.
     */
    @SerializedName("modified_date")
    @Expose
    private Date.ModifiedDate modifiedDate;
    @SerializedName("fields")
    @Expose
    private Fields fields;
    /**
     * Null when the key is missing. setLike(int, String) creates one when needed.
     */
    @SerializedName("like")
    @Expose
    private Like like;
    /**
     * Null when the key is missing.
     */
    @SerializedName("mood")
    @Expose
    private Mood mood;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title under the name the grid card binding reads.
     */
    public String getPostTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    /**
     * The first category, or null when there is none.
     */
    public Category getCategoriesNames() {
        return category == null || category.isEmpty() ? null : category.get(0);
    }

    /**
     * Name of the first category, or "" when there is none.
     */
    public String getCategoryFirst() {
        Category first = getCategoriesNames();
        // A first category with a null name also gives "", so bindings never get null.
        return first == null || first.getName() == null ? "" : first.getName();
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public boolean isAccessible() {
        return accessible;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }

    /**
     * A missing view key gives 0, not -1, so only an explicit -1 hides the count.
     */
    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getLimitedContent() {
        return limitedContent;
    }

    public void setLimitedContent(String limitedContent) {
        this.limitedContent = limitedContent;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * The media thumbnail, or null when there is no media.
     */
    public String getThumb() {
        // A media object with no thumbnail also gives null.
        return media == null ? null : media.getThumbnail();
    }

    public boolean hasMediaGallery() {
        // Each level is checked, so no media, a null list and an empty list all give false.
        return media != null && media.getGallery() != null && !media.getGallery().isEmpty();
    }

    public boolean hasAudio() {
        return media != null && media.getAudio() != null && !media.getAudio().isEmpty();
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The local post date ("yyyy-MM-dd HH:mm:ss"), or null when there is none.
     */
    public String getPostDate() {
        return date == null ? null : date.getDate();
    }

    public Date.ModifiedDate getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date.ModifiedDate modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public Fields getFields() {
        return fields;
    }

    public void setFields(Fields fields) {
        this.fields = fields;
    }

    public Like getLike() {
        return like;
    }

    public void setLike(Like like) {
        this.like = like;
    }

    /**
     * Records a like or unlike done here: the new total and the user's action.
     */
    public void setLike(int totalLike, String currentUserAction) {
        // A reply without a like object leaves this null, so one is made before the first local
        // change. Its totalDislike then stays 0.
        if (like == null) {
            like = new Like();
        }
        like.setTotalLike(totalLike);
        like.setCurrentUserAction(currentUserAction);
    }

    public Mood getMood() {
        return mood;
    }

    public void setMood(Mood mood) {
        this.mood = mood;
    }

    /**
     * Compares the post dates as text (their fixed format sorts in time order), a missing date
     * first; equal dates are ordered by id.
     */
    @Override
    public int compareTo(News other) {
        // Both dates share the "yyyy-MM-dd HH:mm:ss" layout, so comparing them character by
        // character follows time. "09:00:00" sorts before "10:00:00" because '0' < '1'.
        String mine = getPostDate();
        String theirs = other.getPostDate();
        // Only two different, non-null dates are compared as text. Equal dates fall through to the
        // id.
        if (mine != null && theirs != null && !mine.equals(theirs)) {
            return mine.compareTo(theirs);
        }
        // An undated item sorts before dated ones, so it comes last after a reverse sort.
        if (mine == null && theirs != null) {
            return -1;
        }
        if (mine != null && theirs == null) {
            return 1;
        }
        // Reached when both dates are null or equal. Two items compare as equal only if they also
        // share the id.
        return Integer.compare(id, other.id);
    }

    /**
     * Like count of a news item and the current user's action ("like" or "unlike").
     */
    public static class Like {

        @SerializedName("total_like")
        @Expose
        private int totalLike;
        /**
         * setLike(int, String) leaves this unchanged and updates only the like total and the
         * action.
         */
        @SerializedName("total_dislike")
        @Expose
        private int totalDislike;
        @SerializedName("current_user_action")
        @Expose
        private String currentUserAction;

        public int getTotalLike() {
            return totalLike;
        }

        public void setTotalLike(int totalLike) {
            this.totalLike = totalLike;
        }

        public int getTotalDislike() {
            return totalDislike;
        }

        public void setTotalDislike(int totalDislike) {
            this.totalDislike = totalDislike;
        }

        public String getCurrentUserAction() {
            return currentUserAction;
        }

        public void setCurrentUserAction(String currentUserAction) {
            this.currentUserAction = currentUserAction;
        }
    }

    /**
     * The permission texts that mark an item for members or special members.
     */
    public enum Permission {
        /**
         * getValue is the text matched against News.permission.
         */
        SPECIAL_MEMBERS("special_members"),
        MEMBERS("members");

        private final String value;

        Permission(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
