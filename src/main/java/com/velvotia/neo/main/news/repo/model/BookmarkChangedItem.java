/*
 * Immutable pair of a news id and its new bookmark state, set once in the constructor and only
 * read through getters.
 */
package com.velvotia.neo.main.news.repo.model;

public class BookmarkChangedItem {
    private final long newsId;
    private final boolean isBookmarked;

    public BookmarkChangedItem(long id, boolean bookmarked) {
        this.newsId = id;
        this.isBookmarked = bookmarked;
    }

    public long getNewsId() {
        return newsId;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }
}
