/*
 * Concrete Room database. It builds the SQLite open helper whose callback creates, drops and
 * validates the single newsTable at schema version 4, and it hands out one lazily created NewsDao.
 * On create, the news table and Room's master table with its identity hash are written. On open,
 * the database handle is stored and the invalidation tracker set up before registered callbacks
 * run. validateMigration compares the expected column list with what SQLite reports and throws on
 * any mismatch, and clearAllTables empties the table in a transaction, then checkpoints and
 * vacuums.
 */
package com.velvotia.neo.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velvotia.neo.db.dao.NewsDao;
import com.velvotia.neo.db.dao.NewsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked null check in newsDao sees a fully built instance.
   */
  private volatile NewsDao _newsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 4 is the schema version given to Room; AppDbHelper enables destructive fallback, so a
    // version change without a migration drops and recreates the table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns, types and NOT NULL flags here must match the expected TableInfo built in
        // validateMigration exactly, or opening the database after a migration fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `newsTable` (`id` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `content_html` TEXT, `author` TEXT, `url` TEXT, `type` TEXT, `format` TEXT, `commentCount` INTEGER NOT NULL, `category` TEXT, `permission` TEXT, `accessible` INTEGER NOT NULL, `view` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `limitedContent` TEXT, `thumbnail` TEXT, `gallery` TEXT, `video` TEXT, `last_name` TEXT, `date` TEXT, `dateGmt` TEXT, `date_modified_date` TEXT, `date_gmt` TEXT, `rbtMtnCode` TEXT, `rbtMciCode` TEXT, `singer` TEXT, `rbtFile` TEXT, `has_selfie` INTEGER, `selfie_author` TEXT, `selfie_author_avatar` TEXT, `pdf` TEXT, `pdfPrice` INTEGER, `has_pdf` INTEGER, `has_poll` INTEGER, `poll_question` TEXT, `total_polls` INTEGER, `user_poll` TEXT, `poll_options` TEXT, `totalLike` INTEGER, `totalDislike` INTEGER, `currentUserAction` TEXT, `happy` INTEGER, `shocked` INTEGER, `sad` INTEGER, `angry` INTEGER, `bored` INTEGER, `userMood` TEXT, `moodCUA` TEXT, `error` INTEGER, `errorCode` INTEGER, `message` TEXT, PRIMARY KEY(`id`))");
        // The master table keeps the identity hash that Room compares on later opens to detect a
        // schema that changed without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"202406cd9047e8de0762ce6294eaa440\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only newsTable is dropped; room_master_table stays, and its hash row is rewritten by
        // INSERT OR REPLACE when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `newsTable`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was added on the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first so that onOpen callbacks can already query through this
        // database.
        mDatabase = _db;
        // Sets up change tracking for the tables named in createInvalidationTracker, which is only
        // newsTable.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // 51 is the number of columns put below, so the map is created at its final size.
        final HashMap<String, TableInfo.Column> _columnsNewsTable = new HashMap<String, TableInfo.Column>(51);
        // The arguments are name, type affinity, NOT NULL, and primary-key position; id is the
        // only key column, at position 1, and every other column uses 0.
        _columnsNewsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNewsTable.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNewsTable.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsNewsTable.put("content_html", new TableInfo.Column("content_html", "TEXT", false, 0));
        _columnsNewsTable.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsNewsTable.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsNewsTable.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsNewsTable.put("format", new TableInfo.Column("format", "TEXT", false, 0));
        _columnsNewsTable.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0));
        _columnsNewsTable.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsNewsTable.put("permission", new TableInfo.Column("permission", "TEXT", false, 0));
        _columnsNewsTable.put("accessible", new TableInfo.Column("accessible", "INTEGER", true, 0));
        _columnsNewsTable.put("view", new TableInfo.Column("view", "INTEGER", true, 0));
        _columnsNewsTable.put("isBookmarked", new TableInfo.Column("isBookmarked", "INTEGER", true, 0));
        _columnsNewsTable.put("limitedContent", new TableInfo.Column("limitedContent", "TEXT", false, 0));
        _columnsNewsTable.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
        _columnsNewsTable.put("gallery", new TableInfo.Column("gallery", "TEXT", false, 0));
        _columnsNewsTable.put("video", new TableInfo.Column("video", "TEXT", false, 0));
        _columnsNewsTable.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsNewsTable.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsNewsTable.put("dateGmt", new TableInfo.Column("dateGmt", "TEXT", false, 0));
        _columnsNewsTable.put("date_modified_date", new TableInfo.Column("date_modified_date", "TEXT", false, 0));
        _columnsNewsTable.put("date_gmt", new TableInfo.Column("date_gmt", "TEXT", false, 0));
        _columnsNewsTable.put("rbtMtnCode", new TableInfo.Column("rbtMtnCode", "TEXT", false, 0));
        _columnsNewsTable.put("rbtMciCode", new TableInfo.Column("rbtMciCode", "TEXT", false, 0));
        _columnsNewsTable.put("singer", new TableInfo.Column("singer", "TEXT", false, 0));
        _columnsNewsTable.put("rbtFile", new TableInfo.Column("rbtFile", "TEXT", false, 0));
        _columnsNewsTable.put("has_selfie", new TableInfo.Column("has_selfie", "INTEGER", false, 0));
        _columnsNewsTable.put("selfie_author", new TableInfo.Column("selfie_author", "TEXT", false, 0));
        _columnsNewsTable.put("selfie_author_avatar", new TableInfo.Column("selfie_author_avatar", "TEXT", false, 0));
        _columnsNewsTable.put("pdf", new TableInfo.Column("pdf", "TEXT", false, 0));
        _columnsNewsTable.put("pdfPrice", new TableInfo.Column("pdfPrice", "INTEGER", false, 0));
        _columnsNewsTable.put("has_pdf", new TableInfo.Column("has_pdf", "INTEGER", false, 0));
        _columnsNewsTable.put("has_poll", new TableInfo.Column("has_poll", "INTEGER", false, 0));
        _columnsNewsTable.put("poll_question", new TableInfo.Column("poll_question", "TEXT", false, 0));
        _columnsNewsTable.put("total_polls", new TableInfo.Column("total_polls", "INTEGER", false, 0));
        _columnsNewsTable.put("user_poll", new TableInfo.Column("user_poll", "TEXT", false, 0));
        _columnsNewsTable.put("poll_options", new TableInfo.Column("poll_options", "TEXT", false, 0));
        _columnsNewsTable.put("totalLike", new TableInfo.Column("totalLike", "INTEGER", false, 0));
        _columnsNewsTable.put("totalDislike", new TableInfo.Column("totalDislike", "INTEGER", false, 0));
        _columnsNewsTable.put("currentUserAction", new TableInfo.Column("currentUserAction", "TEXT", false, 0));
        _columnsNewsTable.put("happy", new TableInfo.Column("happy", "INTEGER", false, 0));
        _columnsNewsTable.put("shocked", new TableInfo.Column("shocked", "INTEGER", false, 0));
        _columnsNewsTable.put("sad", new TableInfo.Column("sad", "INTEGER", false, 0));
        _columnsNewsTable.put("angry", new TableInfo.Column("angry", "INTEGER", false, 0));
        _columnsNewsTable.put("bored", new TableInfo.Column("bored", "INTEGER", false, 0));
        _columnsNewsTable.put("userMood", new TableInfo.Column("userMood", "TEXT", false, 0));
        _columnsNewsTable.put("moodCUA", new TableInfo.Column("moodCUA", "TEXT", false, 0));
        _columnsNewsTable.put("error", new TableInfo.Column("error", "INTEGER", false, 0));
        _columnsNewsTable.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0));
        _columnsNewsTable.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsTable = new TableInfo("newsTable", _columnsNewsTable, _foreignKeysNewsTable, _indicesNewsTable);
        // Reads the live table's schema from SQLite; equality compares columns, foreign keys and
        // indices.
        final TableInfo _existingNewsTable = TableInfo.read(_db, "newsTable");
        // Any difference, for example a column added to the entity that a migration never created,
        // throws here and aborts the open instead of running on a mismatched table.
        if (! _infoNewsTable.equals(_existingNewsTable)) {
          throw new IllegalStateException("Migration didn't properly handle newsTable(com.velvotia.neo.general.model.newsModel.News).\n"
                  + " Expected:\n" + _infoNewsTable + "\n"
                  + " Found:\n" + _existingNewsTable);
        }
      }
    }, "202406cd9047e8de0762ce6294eaa440", "dc8319440942c410a59bfb66865c9530");
    // Room's configuration supplies the context, file name and helper factory; the callback routes
    // create, upgrade and open events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to the tables listed here notify observers; newsTable is the only one.
    return new InvalidationTracker(this, "newsTable");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's own transaction methods so that invalidation tracking stays in step
      // with the delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `newsTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even if the delete failed; a full WAL checkpoint writes the log back into
      // the main file before VACUUM, and the cursor is closed at once because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NewsDao newsDao() {
    // Double-checked locking: the fast path reads without the lock, and the recheck under the lock
    // keeps two threads from each building a DAO.
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }
}
