/*
 * Puts the Room news DAO behind DbHelper, wrapping each blocking DAO call in an RxJava 1
 * Observable that runs on the io scheduler when subscribed. One shared instance owns the database.
 * It is built on the first getInstance call with destructive fallback, so a schema version change
 * without a migration wipes stored news.
 */
package com.velvotia.neo.db;

import android.content.Context;

import androidx.room.Room;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AppDbHelper implements DbHelper {

    private final AppDatabase mAppDatabase;
    /**
     * Shared instance, set on the first getInstance call and never reset.
     */
    private static AppDbHelper dbHelper;

    private AppDbHelper(AppDatabase appDatabase) {
        mAppDatabase = appDatabase;
    }

    public static AppDbHelper getInstance(Context context) {
        // The database is built only on the first call; later calls return the same helper
        // whatever context they pass.
        if (dbHelper == null) {
            AppDatabase appDb = Room
                    .databaseBuilder(context,
                            AppDatabase.class, "seven_morning.db")
                    .fallbackToDestructiveMigration()
                    .build();
            dbHelper = new AppDbHelper(appDb);
        }
        return dbHelper;
    }

    @Override
    public Observable<Boolean> insert(final News news) {
        // fromCallable defers the DAO call until subscription, so creating the Observable touches
        // nothing, and an exception from the DAO reaches onError.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                mAppDatabase.newsDao().insert(news);
                // The true value only signals that the call finished; a failed insert arrives as
                // an error, never as false.
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<List<News>> getAllNews() {
        return Observable.fromCallable(new Callable<List<News>>() {
            @Override
            public List<News> call() throws Exception {
                // The whole list from the DAO is emitted as one item, then the stream completes.
                return mAppDatabase.newsDao().getNews();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<News> findNewsById(final int newsId) {
        return Observable.fromCallable(new Callable<News>() {
            @Override
            public News call() throws Exception {
                return mAppDatabase.newsDao().getNewsById(newsId);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> deleteNews(final News news) {

        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                mAppDatabase.newsDao().deleteNews(news);
                // As with insert, true marks completion, and errors go to onError.
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> deleteAllNews() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                mAppDatabase.newsDao().deleteAllNewsTable();
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Integer> getNewsCount() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The row count is read on the io thread and emitted once.
                return mAppDatabase.newsDao().getRowCount();
            }
        }).subscribeOn(Schedulers.io());
    }
}
