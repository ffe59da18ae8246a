/*
 * Room database declaration that exposes one DAO for stored news rows.
 */
package com.velvotia.neo.db;

import androidx.room.RoomDatabase;

import com.velvotia.neo.db.dao.NewsDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract NewsDao newsDao();
}
