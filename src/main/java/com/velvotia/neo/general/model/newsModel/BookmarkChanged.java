/*
 * Single-method callback; an implementer receives each BookmarkChangedItem that is passed to
 * onBookmarkChanged.
 */
package com.velvotia.neo.general.model.newsModel;

import com.velvotia.neo.main.news.repo.model.BookmarkChangedItem;

public interface BookmarkChanged {

    void onBookmarkChanged(BookmarkChangedItem item);
}
