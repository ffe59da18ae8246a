/*
 * Room data access for the offline_news table: insert or overwrite stories, read all or one by id,
 * count rows, and delete one or all.
 */
package com.velvotia.neo.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velvotia.neo.general.model.newsModel.News;

import java.util.List;

@Dao
public interface NewsDao {
    /**
     * REPLACE makes an insert with an existing primary key overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(News news);

    @Query("SELECT * FROM offline_news")
    List<News> getNews();

    @Query("SELECT * FROM offline_news WHERE id = :id")
    News getNewsById(int id);

    @Query("DELETE FROM offline_news")
    void deleteAllNewsTable();

    @Delete
    void deleteNews(News news);

    @Query("SELECT COUNT(id) FROM offline_news")
    Integer getRowCount();
}
