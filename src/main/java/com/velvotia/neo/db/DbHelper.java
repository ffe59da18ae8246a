package com.velvotia.neo.db;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.List;

import rx.Observable;

/**
 * Asynchronous contract for saving, reading, counting and deleting stored news items, with each
 * call returning an RxJava Observable of its result.
 */
public interface DbHelper {

    Observable<Boolean> insert(final News news);

    Observable<List<News>> getAllNews();

    Observable<News> findNewsById(final int newsId);

    Observable<Boolean> deleteNews(final News news);

    Observable<Boolean> deleteAllNews();

    Observable<Integer> getNewsCount();

}
