/*
 * Persists News records in the SQLite table newsTable through Room and reads them back, flattening
 * each News and its nested Media, Date, ModifiedDate, Fields, Like, Mood and Mood.Result objects
 * into one row of 51 columns. Writes go through an insertion adapter, a deletion adapter or a
 * shared delete-all statement. Each write runs inside a database transaction that commits only if
 * the statement finishes without throwing. Reads run plain queries and rebuild every nested object
 * from its own group of columns. A nested object comes back null when all of its columns are NULL.
 * List-typed values pass through the converter classes in both directions.
 */
package com.velvotia.neo.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvotia.neo.db.convertes.AudioConverter;
import com.velvotia.neo.db.convertes.CategoryConverter;
import com.velvotia.neo.db.convertes.GalleryConverter;
import com.velvotia.neo.db.convertes.PollOptionConverter;
import com.velvotia.neo.db.convertes.VideoConverter;
import com.velvotia.neo.general.model.newsModel.Date;
import com.velvotia.neo.general.model.newsModel.Fields;
import com.velvotia.neo.general.model.newsModel.Media;
import com.velvotia.neo.general.model.newsModel.Mood;
import com.velvotia.neo.general.model.newsModel.News;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements NewsDao on top of one RoomDatabase. The three statement holders below are built once
 * in the constructor and then reused for every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsDao_Impl implements NewsDao {
  // Database handle shared by every adapter and query here; transactions and cursors all come from
  // it.
  private final RoomDatabase __db;

  // Writes a whole News row. The single INSERT OR REPLACE statement handles both new and existing
  // rows.
  private final EntityInsertionAdapter<News> __insertionAdapterOfNews;

  // Deletes one row matched on its id column. None of the other News values are read.
  private final EntityDeletionOrUpdateAdapter<News> __deletionAdapterOfNews;

  // Holds the parameterless DELETE for the whole table so the compiled statement can be acquired
  // and released again on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNewsTable;

  // Wires the three statement holders to the given database. Nothing is executed here; SQL only
  // runs when a DAO method is called.
  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNews = new EntityInsertionAdapter<News>(__db) {
      @Override
      public String createQuery() {
        // Placeholder i receives the value for the i-th listed column, so every bind index below
        // must keep this column order. For example, thumbnail is 16 and message is 51. When a
        // constraint conflict occurs, SQLite's REPLACE removes the clashing row before inserting
        // this one.
        return "INSERT OR REPLACE INTO `newsTable`(`id`,`title`,`content`,`content_html`,`author`,`url`,`type`,`format`,`commentCount`,`category`,`permission`,`accessible`,`view`,`isBookmarked`,`limitedContent`,`thumbnail`,`gallery`,`video`,`last_name`,`date`,`dateGmt`,`date_modified_date`,`date_gmt`,`rbtMtnCode`,`rbtMciCode`,`singer`,`rbtFile`,`has_selfie`,`selfie_author`,`selfie_author_avatar`,`pdf`,`pdfPrice`,`has_pdf`,`has_poll`,`poll_question`,`total_polls`,`user_poll`,`poll_options`,`totalLike`,`totalDislike`,`currentUserAction`,`happy`,`shocked`,`sad`,`angry`,`bored`,`userMood`,`moodCUA`,`error`,`errorCode`,`message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        // The id is always bound because it is a primitive int. It is the value the delete adapter
        // later matches on.
        stmt.bindLong(1, value.getId());
        // Each nullable string follows the same pattern: a null getter result is written as SQL
        // NULL, never as an empty string. This lets the read side tell a missing value apart from
        // an empty one.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getHtmlContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHtmlContent());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthor());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getFormat() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFormat());
        }
        stmt.bindLong(9, value.getCommentCount());
        final String _tmp;
        // The category list is stored as a single string made by CategoryConverter. If the
        // converter returns null, the column stays NULL.
        _tmp = CategoryConverter.ListToString(value.getCategory());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        if (value.getPermission() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPermission());
        }
        final int _tmp_1;
        // Booleans are stored as 1 or 0. The read side treats any nonzero value as true.
        _tmp_1 = value.isAccessible() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        stmt.bindLong(13, value.getView());
        final int _tmp_2;
        _tmp_2 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        if (value.getLimitedContent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLimitedContent());
        }
        // Media is spread over columns 16 to 19. When the whole Media object is null, all four
        // columns get NULL. That all-NULL state is exactly what makes the readers rebuild Media as
        // null.
        final Media _tmpMedia = value.getMedia();
        if (_tmpMedia != null) {
          if (_tmpMedia.getThumbnail() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpMedia.getThumbnail());
          }
          final String _tmp_3;
          _tmp_3 = GalleryConverter.ListToString(_tmpMedia.getGallery());
          if (_tmp_3 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_3);
          }
          final String _tmp_4;
          _tmp_4 = VideoConverter.ListToString(_tmpMedia.getVideo());
          if (_tmp_4 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_4);
          }
          final String _tmp_5;
          // The audio list goes into column 19, the `last_name` column. Both readers take audio
          // back from that same column, so the two sides must change together.
          _tmp_5 = AudioConverter.ListToString(_tmpMedia.getAudio());
          if (_tmp_5 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_5);
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The publish Date uses columns 20 and 21, named date and dateGmt. These are distinct from
        // the modified-date pair that follows.
        final Date _tmpDate = value.getDate();
        if (_tmpDate != null) {
          if (_tmpDate.getDate() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpDate.getDate());
          }
          if (_tmpDate.getDateGmt() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpDate.getDateGmt());
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // The modified date uses columns 22 and 23, named date_modified_date and date_gmt. Note
        // the underscore spelling, which keeps these apart from the dateGmt column at 21.
        final Date.ModifiedDate _tmpModifiedDate = value.getModifiedDate();
        if (_tmpModifiedDate != null) {
          if (_tmpModifiedDate.getDate() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpModifiedDate.getDate());
          }
          if (_tmpModifiedDate.getDateGmt() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpModifiedDate.getDateGmt());
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Fields covers columns 24 to 38: several strings, three booleans, two ints and the poll
        // option list.
        final Fields _tmpFields = value.getFields();
        if (_tmpFields != null) {
          if (_tmpFields.getRbtMtnCode() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpFields.getRbtMtnCode());
          }
          if (_tmpFields.getRbtMciCode() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpFields.getRbtMciCode());
          }
          if (_tmpFields.getSinger() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpFields.getSinger());
          }
          if (_tmpFields.getRbtFile() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpFields.getRbtFile());
          }
          final int _tmp_6;
          // This flag is always bound as 0 or 1 when Fields is present. As a result, a stored row
          // with a non-null Fields never has a NULL in column 28.
          _tmp_6 = _tmpFields.isHasSelfies() ? 1 : 0;
          stmt.bindLong(28, _tmp_6);
          if (_tmpFields.getSelfiesAuthor() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpFields.getSelfiesAuthor());
          }
          if (_tmpFields.getSelfiesAuthorAvatar() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpFields.getSelfiesAuthorAvatar());
          }
          if (_tmpFields.getPdf() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpFields.getPdf());
          }
          // The price is bound with bindLong as a whole number. The readers read it back with
          // getInt.
          stmt.bindLong(32, _tmpFields.getPdfPrice());
          final int _tmp_7;
          _tmp_7 = _tmpFields.isHas_pdf() ? 1 : 0;
          stmt.bindLong(33, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpFields.isHas_poll() ? 1 : 0;
          stmt.bindLong(34, _tmp_8);
          if (_tmpFields.getPoll_question() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpFields.getPoll_question());
          }
          stmt.bindLong(36, _tmpFields.getTotal_polls());
          if (_tmpFields.getUser_poll() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpFields.getUser_poll());
          }
          final String _tmp_9;
          _tmp_9 = PollOptionConverter.ListToString(_tmpFields.getPoll_options());
          if (_tmp_9 == null) {
            stmt.bindNull(38);
          } else {
            stmt.bindString(38, _tmp_9);
          }
        } else {
          // A null Fields clears all fifteen columns 24 to 38. Adding a Fields column means adding
          // its NULL here as well, or the slot keeps no value for this insert.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
        }
        // Like uses columns 39 to 41. The two totals are ints, so a present Like always leaves 39
        // and 40 non-NULL, even when currentUserAction is null.
        final News.Like _tmpLike = value.getLike();
        if (_tmpLike != null) {
          stmt.bindLong(39, _tmpLike.getTotalLike());
          stmt.bindLong(40, _tmpLike.getTotalDislike());
          if (_tmpLike.getCurrentUserAction() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpLike.getCurrentUserAction());
          }
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
        }
        // Mood uses columns 42 to 48 for its counts and strings. Its nested Result uses 49 to 51.
        final Mood _tmpMood = value.getMood();
        if (_tmpMood != null) {
          stmt.bindLong(42, _tmpMood.getHappy());
          stmt.bindLong(43, _tmpMood.getShocked());
          stmt.bindLong(44, _tmpMood.getSad());
          stmt.bindLong(45, _tmpMood.getAngry());
          stmt.bindLong(46, _tmpMood.getBored());
          if (_tmpMood.getUserMood() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpMood.getUserMood());
          }
          if (_tmpMood.getMoodCUA() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpMood.getMoodCUA());
          }
          // Result is a second level of nesting. A Mood without a Result still writes its own
          // columns and leaves only 49 to 51 NULL.
          final Mood.Result _tmpResult = _tmpMood.getResult();
          if (_tmpResult != null) {
            final int _tmp_10;
            _tmp_10 = _tmpResult.isError() ? 1 : 0;
            stmt.bindLong(49, _tmp_10);
            stmt.bindLong(50, _tmpResult.getErrorCode());
            if (_tmpResult.getMessage() == null) {
              stmt.bindNull(51);
            } else {
              stmt.bindString(51, _tmpResult.getMessage());
            }
          } else {
            stmt.bindNull(49);
            stmt.bindNull(50);
            stmt.bindNull(51);
          }
        } else {
          // A null Mood also clears the Result columns 49 to 51, because those only exist through
          // Mood.
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
        }
      }
    };
    this.__deletionAdapterOfNews = new EntityDeletionOrUpdateAdapter<News>(__db) {
      @Override
      public String createQuery() {
        // The row is matched only on id. A News whose id is not in the table deletes nothing.
        return "DELETE FROM `newsTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        // Only the id is bound, so the other fields of the passed News do not affect which row
        // goes.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllNewsTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of newsTable is removed.
        final String _query = "DELETE FROM newsTable";
        return _query;
      }
    };
  }

  @Override
  public void insert(final News news) {
    // The adapter runs inside a transaction. setTransactionSuccessful is reached only if the
    // insert does not throw, so endTransaction commits on success and rolls back after an
    // exception.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNews.insert(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNews(final News news) {
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE. The count of affected rows it returns is
      // discarded, so a missing row is silent.
      __deletionAdapterOfNews.handle(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNewsTable() {
    // The shared statement is acquired before the transaction begins. It is released in the
    // finally block, so it returns for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNewsTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement stays held until the transaction has
      // fully closed.
      __preparedStmtOfDeleteAllNewsTable.release(_stmt);
    }
  }

  @Override
  public Integer getRowCount() {
    // COUNT(id) counts rows whose id is not NULL, returned as a single value in column 0.
    final String _sql = "SELECT COUNT(id) FROM newsTable";
    // The pooled query object is taken with zero bind arguments. It is released in the finally
    // block below so the pool gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // An empty cursor gives null instead of throwing. A NULL in column 0 also gives null,
      // otherwise the count is boxed into an Integer.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<News> getNews() {
    // Loads every row of newsTable with no ordering. The list order is whatever order SQLite
    // returns.
    final String _sql = "SELECT * FROM newsTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws IllegalArgumentException if a named column is absent from the
      // result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfHtmlContent = _cursor.getColumnIndexOrThrow("content_html");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfPermission = _cursor.getColumnIndexOrThrow("permission");
      final int _cursorIndexOfAccessible = _cursor.getColumnIndexOrThrow("accessible");
      final int _cursorIndexOfView = _cursor.getColumnIndexOrThrow("view");
      final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
      final int _cursorIndexOfLimitedContent = _cursor.getColumnIndexOrThrow("limitedContent");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
      final int _cursorIndexOfGallery = _cursor.getColumnIndexOrThrow("gallery");
      final int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("video");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDateGmt = _cursor.getColumnIndexOrThrow("dateGmt");
      final int _cursorIndexOfDateModifiedDate = _cursor.getColumnIndexOrThrow("date_modified_date");
      final int _cursorIndexOfDateGmt_1 = _cursor.getColumnIndexOrThrow("date_gmt");
      final int _cursorIndexOfRbtMtnCode = _cursor.getColumnIndexOrThrow("rbtMtnCode");
      final int _cursorIndexOfRbtMciCode = _cursor.getColumnIndexOrThrow("rbtMciCode");
      final int _cursorIndexOfSinger = _cursor.getColumnIndexOrThrow("singer");
      final int _cursorIndexOfRbtFile = _cursor.getColumnIndexOrThrow("rbtFile");
      final int _cursorIndexOfHasSelfies = _cursor.getColumnIndexOrThrow("has_selfie");
      final int _cursorIndexOfSelfiesAuthor = _cursor.getColumnIndexOrThrow("selfie_author");
      final int _cursorIndexOfSelfiesAuthorAvatar = _cursor.getColumnIndexOrThrow("selfie_author_avatar");
      final int _cursorIndexOfPdf = _cursor.getColumnIndexOrThrow("pdf");
      final int _cursorIndexOfPdfPrice = _cursor.getColumnIndexOrThrow("pdfPrice");
      final int _cursorIndexOfHasPdf = _cursor.getColumnIndexOrThrow("has_pdf");
      final int _cursorIndexOfHasPoll = _cursor.getColumnIndexOrThrow("has_poll");
      final int _cursorIndexOfPollQuestion = _cursor.getColumnIndexOrThrow("poll_question");
      final int _cursorIndexOfTotalPolls = _cursor.getColumnIndexOrThrow("total_polls");
      final int _cursorIndexOfUserPoll = _cursor.getColumnIndexOrThrow("user_poll");
      final int _cursorIndexOfPollOptions = _cursor.getColumnIndexOrThrow("poll_options");
      final int _cursorIndexOfTotalLike = _cursor.getColumnIndexOrThrow("totalLike");
      final int _cursorIndexOfTotalDislike = _cursor.getColumnIndexOrThrow("totalDislike");
      final int _cursorIndexOfCurrentUserAction = _cursor.getColumnIndexOrThrow("currentUserAction");
      final int _cursorIndexOfHappy = _cursor.getColumnIndexOrThrow("happy");
      final int _cursorIndexOfShocked = _cursor.getColumnIndexOrThrow("shocked");
      final int _cursorIndexOfSad = _cursor.getColumnIndexOrThrow("sad");
      final int _cursorIndexOfAngry = _cursor.getColumnIndexOrThrow("angry");
      final int _cursorIndexOfBored = _cursor.getColumnIndexOrThrow("bored");
      final int _cursorIndexOfUserMood = _cursor.getColumnIndexOrThrow("userMood");
      final int _cursorIndexOfMoodCUA = _cursor.getColumnIndexOrThrow("moodCUA");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      // The list is sized to the cursor's row count. An empty table yields an empty list, never
      // null.
      final List<News> _result = new ArrayList<News>(_cursor.getCount());
      // moveToNext starts before the first row, so the first call lands on row 0. The loop ends
      // after the last row.
      while(_cursor.moveToNext()) {
        final News _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpHtmlContent;
        _tmpHtmlContent = _cursor.getString(_cursorIndexOfHtmlContent);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        final int _tmpCommentCount;
        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpPermission;
        _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
        final boolean _tmpAccessible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessible);
        // An int column becomes a boolean by checking nonzero: stored 1 gives true, 0 gives false,
        // and 2 would also give true.
        _tmpAccessible = _tmp_1 != 0;
        final int _tmpView;
        _tmpView = _cursor.getInt(_cursorIndexOfView);
        final boolean _tmpIsBookmarked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _tmpIsBookmarked = _tmp_2 != 0;
        final String _tmpLimitedContent;
        _tmpLimitedContent = _cursor.getString(_cursorIndexOfLimitedContent);
        final Media _tmpMedia;
        // Media is rebuilt unless all four columns 16 to 19 are NULL. For example, a row with only
        // a thumbnail gets a Media whose gallery, video and audio come from the converters given
        // NULL strings.
        if (!(_cursor.isNull(_cursorIndexOfThumbnail) && _cursor.isNull(_cursorIndexOfGallery) && _cursor.isNull(_cursorIndexOfVideo) && _cursor.isNull(_cursorIndexOfLastName))) {
          final String _tmpThumbnail;
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfGallery);
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfVideo);
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfLastName);
          _tmpMedia = new Media();
          _tmpMedia.setThumbnail(_tmpThumbnail);
          _tmpMedia.setGallery(GalleryConverter.stringToList(_tmp_3));
          _tmpMedia.setVideo(VideoConverter.stringToList(_tmp_4));
          // Audio is restored from the last_name column, matching where the insert adapter put it.
          _tmpMedia.setAudio(AudioConverter.stringToList(_tmp_5));
        }  else  {
          _tmpMedia = null;
        }
        final Date _tmpDate;
        // Date is null only when both date and dateGmt are NULL. A Date saved with both strings
        // null therefore reads back as a null Date, not as an empty Date.
        if (!(_cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfDateGmt))) {
          final String _tmpDate_1;
          _tmpDate_1 = _cursor.getString(_cursorIndexOfDate);
          final String _tmpDateGmt;
          _tmpDateGmt = _cursor.getString(_cursorIndexOfDateGmt);
          _tmpDate = new Date();
          _tmpDate.setDate(_tmpDate_1);
          _tmpDate.setDateGmt(_tmpDateGmt);
        }  else  {
          _tmpDate = null;
        }
        final Date.ModifiedDate _tmpModifiedDate;
        // The modified date reads its GMT value from date_gmt (index _1), not from the publish
        // date's dateGmt column.
        if (!(_cursor.isNull(_cursorIndexOfDateModifiedDate) && _cursor.isNull(_cursorIndexOfDateGmt_1))) {
          final String _tmpDate_2;
          _tmpDate_2 = _cursor.getString(_cursorIndexOfDateModifiedDate);
          final String _tmpDateGmt_1;
          _tmpDateGmt_1 = _cursor.getString(_cursorIndexOfDateGmt_1);
          _tmpModifiedDate = new Date.ModifiedDate();
          _tmpModifiedDate.setDate(_tmpDate_2);
          _tmpModifiedDate.setDateGmt(_tmpDateGmt_1);
        }  else  {
          _tmpModifiedDate = null;
        }
        final Fields _tmpFields;
        // Fields is rebuilt if any of its fifteen columns holds a value. The insert adapter always
        // binds has_selfie, pdfPrice, has_pdf, has_poll and total_polls for a present Fields, so
        // any Fields that was saved comes back non-null.
        if (!(_cursor.isNull(_cursorIndexOfRbtMtnCode) && _cursor.isNull(_cursorIndexOfRbtMciCode) && _cursor.isNull(_cursorIndexOfSinger) && _cursor.isNull(_cursorIndexOfRbtFile) && _cursor.isNull(_cursorIndexOfHasSelfies) && _cursor.isNull(_cursorIndexOfSelfiesAuthor) && _cursor.isNull(_cursorIndexOfSelfiesAuthorAvatar) && _cursor.isNull(_cursorIndexOfPdf) && _cursor.isNull(_cursorIndexOfPdfPrice) && _cursor.isNull(_cursorIndexOfHasPdf) && _cursor.isNull(_cursorIndexOfHasPoll) && _cursor.isNull(_cursorIndexOfPollQuestion) && _cursor.isNull(_cursorIndexOfTotalPolls) && _cursor.isNull(_cursorIndexOfUserPoll) && _cursor.isNull(_cursorIndexOfPollOptions))) {
          final String _tmpRbtMtnCode;
          _tmpRbtMtnCode = _cursor.getString(_cursorIndexOfRbtMtnCode);
          final String _tmpRbtMciCode;
          _tmpRbtMciCode = _cursor.getString(_cursorIndexOfRbtMciCode);
          final String _tmpSinger;
          _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
          final String _tmpRbtFile;
          _tmpRbtFile = _cursor.getString(_cursorIndexOfRbtFile);
          final boolean _tmpHasSelfies;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfHasSelfies);
          _tmpHasSelfies = _tmp_6 != 0;
          final String _tmpSelfiesAuthor;
          _tmpSelfiesAuthor = _cursor.getString(_cursorIndexOfSelfiesAuthor);
          final String _tmpSelfiesAuthorAvatar;
          _tmpSelfiesAuthorAvatar = _cursor.getString(_cursorIndexOfSelfiesAuthorAvatar);
          final String _tmpPdf;
          _tmpPdf = _cursor.getString(_cursorIndexOfPdf);
          final int _tmpPdfPrice;
          _tmpPdfPrice = _cursor.getInt(_cursorIndexOfPdfPrice);
          final boolean _tmpHas_pdf;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfHasPdf);
          _tmpHas_pdf = _tmp_7 != 0;
          final boolean _tmpHas_poll;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfHasPoll);
          _tmpHas_poll = _tmp_8 != 0;
          final String _tmpPoll_question;
          _tmpPoll_question = _cursor.getString(_cursorIndexOfPollQuestion);
          final int _tmpTotal_polls;
          _tmpTotal_polls = _cursor.getInt(_cursorIndexOfTotalPolls);
          final String _tmpUser_poll;
          _tmpUser_poll = _cursor.getString(_cursorIndexOfUserPoll);
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfPollOptions);
          _tmpFields = new Fields();
          _tmpFields.setRbtMtnCode(_tmpRbtMtnCode);
          _tmpFields.setRbtMciCode(_tmpRbtMciCode);
          _tmpFields.setSinger(_tmpSinger);
          _tmpFields.setRbtFile(_tmpRbtFile);
          _tmpFields.setHasSelfies(_tmpHasSelfies);
          _tmpFields.setSelfiesAuthor(_tmpSelfiesAuthor);
          _tmpFields.setSelfiesAuthorAvatar(_tmpSelfiesAuthorAvatar);
          _tmpFields.setPdf(_tmpPdf);
          _tmpFields.setPdfPrice(_tmpPdfPrice);
          _tmpFields.setHas_pdf(_tmpHas_pdf);
          _tmpFields.setHas_poll(_tmpHas_poll);
          _tmpFields.setPoll_question(_tmpPoll_question);
          _tmpFields.setTotal_polls(_tmpTotal_polls);
          _tmpFields.setUser_poll(_tmpUser_poll);
          _tmpFields.setPoll_options(PollOptionConverter.stringToList(_tmp_9));
        }  else  {
          _tmpFields = null;
        }
        final News.Like _tmpLike;
        // Like is rebuilt when any of its three columns is non-NULL. A saved Like always has its
        // two totals bound, so it reads back non-null.
        if (!(_cursor.isNull(_cursorIndexOfTotalLike) && _cursor.isNull(_cursorIndexOfTotalDislike) && _cursor.isNull(_cursorIndexOfCurrentUserAction))) {
          final int _tmpTotalLike;
          _tmpTotalLike = _cursor.getInt(_cursorIndexOfTotalLike);
          final int _tmpTotalDislike;
          _tmpTotalDislike = _cursor.getInt(_cursorIndexOfTotalDislike);
          final String _tmpCurrentUserAction;
          _tmpCurrentUserAction = _cursor.getString(_cursorIndexOfCurrentUserAction);
          _tmpLike = new News.Like();
          _tmpLike.setTotalLike(_tmpTotalLike);
          _tmpLike.setTotalDislike(_tmpTotalDislike);
          _tmpLike.setCurrentUserAction(_tmpCurrentUserAction);
        }  else  {
          _tmpLike = null;
        }
        final Mood _tmpMood;
        // Mood is null only when all ten columns 42 to 51 are NULL, including the Result columns.
        // This mirrors the insert side, which clears all ten for a null Mood.
        if (!(_cursor.isNull(_cursorIndexOfHappy) && _cursor.isNull(_cursorIndexOfShocked) && _cursor.isNull(_cursorIndexOfSad) && _cursor.isNull(_cursorIndexOfAngry) && _cursor.isNull(_cursorIndexOfBored) && _cursor.isNull(_cursorIndexOfUserMood) && _cursor.isNull(_cursorIndexOfMoodCUA) && _cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfErrorCode) && _cursor.isNull(_cursorIndexOfMessage))) {
          final Mood.Result _tmpResult;
          // Result is decided separately from columns 49 to 51. For example, a Mood saved with
          // happy=3 and a null Result reads back as a Mood with happy 3 and a null Result.
          if (!(_cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfErrorCode) && _cursor.isNull(_cursorIndexOfMessage))) {
            final boolean _tmpError;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfError);
            _tmpError = _tmp_10 != 0;
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _tmpResult = new Mood.Result();
            _tmpResult.setError(_tmpError);
            _tmpResult.setErrorCode(_tmpErrorCode);
            _tmpResult.setMessage(_tmpMessage);
          }  else  {
            _tmpResult = null;
          }
          final int _tmpHappy;
          _tmpHappy = _cursor.getInt(_cursorIndexOfHappy);
          final int _tmpShocked;
          _tmpShocked = _cursor.getInt(_cursorIndexOfShocked);
          final int _tmpSad;
          _tmpSad = _cursor.getInt(_cursorIndexOfSad);
          final int _tmpAngry;
          _tmpAngry = _cursor.getInt(_cursorIndexOfAngry);
          final int _tmpBored;
          _tmpBored = _cursor.getInt(_cursorIndexOfBored);
          final String _tmpUserMood;
          _tmpUserMood = _cursor.getString(_cursorIndexOfUserMood);
          final String _tmpMoodCUA;
          _tmpMoodCUA = _cursor.getString(_cursorIndexOfMoodCUA);
          _tmpMood = new Mood();
          _tmpMood.setHappy(_tmpHappy);
          _tmpMood.setShocked(_tmpShocked);
          _tmpMood.setSad(_tmpSad);
          _tmpMood.setAngry(_tmpAngry);
          _tmpMood.setBored(_tmpBored);
          _tmpMood.setUserMood(_tmpUserMood);
          _tmpMood.setMoodCUA(_tmpMoodCUA);
          _tmpMood.setResult(_tmpResult);
        }  else  {
          _tmpMood = null;
        }
        // The flat values are assembled into a fresh News through its setters. Nested objects are
        // attached as already built or left null.
        _item = new News();
        _item.setId(_tmpId);
        _item.setTitle(_tmpTitle);
        _item.setContent(_tmpContent);
        _item.setHtmlContent(_tmpHtmlContent);
        _item.setAuthor(_tmpAuthor);
        _item.setUrl(_tmpUrl);
        _item.setType(_tmpType);
        _item.setFormat(_tmpFormat);
        _item.setCommentCount(_tmpCommentCount);
        // Category is converted from its stored string here, at assembly time. A NULL column
        // string is passed to the converter as null.
        _item.setCategory(CategoryConverter.stringToList(_tmp));
        _item.setPermission(_tmpPermission);
        _item.setAccessible(_tmpAccessible);
        _item.setView(_tmpView);
        _item.setBookmarked(_tmpIsBookmarked);
        _item.setLimitedContent(_tmpLimitedContent);
        _item.setMedia(_tmpMedia);
        _item.setDate(_tmpDate);
        _item.setModifiedDate(_tmpModifiedDate);
        _item.setFields(_tmpFields);
        _item.setLike(_tmpLike);
        _item.setMood(_tmpMood);
        _result.add(_item);
      }
      // The full list is returned only after every row is mapped. The finally block still runs
      // afterwards.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      // This keeps neither resource held.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public News getNewsById(final int id) {
    // Looks up a single row by id. The mapping code below repeats the getNews logic for one row,
    // so changes to one need the same change in the other.
    final String _sql = "SELECT * FROM newsTable WHERE id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as argument 1, the only placeholder in the query.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The same column lookup as getNews, done once for the result set. A missing column throws
      // before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfHtmlContent = _cursor.getColumnIndexOrThrow("content_html");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfFormat = _cursor.getColumnIndexOrThrow("format");
      final int _cursorIndexOfCommentCount = _cursor.getColumnIndexOrThrow("commentCount");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfPermission = _cursor.getColumnIndexOrThrow("permission");
      final int _cursorIndexOfAccessible = _cursor.getColumnIndexOrThrow("accessible");
      final int _cursorIndexOfView = _cursor.getColumnIndexOrThrow("view");
      final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
      final int _cursorIndexOfLimitedContent = _cursor.getColumnIndexOrThrow("limitedContent");
      final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("thumbnail");
      final int _cursorIndexOfGallery = _cursor.getColumnIndexOrThrow("gallery");
      final int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("video");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfDateGmt = _cursor.getColumnIndexOrThrow("dateGmt");
      final int _cursorIndexOfDateModifiedDate = _cursor.getColumnIndexOrThrow("date_modified_date");
      final int _cursorIndexOfDateGmt_1 = _cursor.getColumnIndexOrThrow("date_gmt");
      final int _cursorIndexOfRbtMtnCode = _cursor.getColumnIndexOrThrow("rbtMtnCode");
      final int _cursorIndexOfRbtMciCode = _cursor.getColumnIndexOrThrow("rbtMciCode");
      final int _cursorIndexOfSinger = _cursor.getColumnIndexOrThrow("singer");
      final int _cursorIndexOfRbtFile = _cursor.getColumnIndexOrThrow("rbtFile");
      final int _cursorIndexOfHasSelfies = _cursor.getColumnIndexOrThrow("has_selfie");
      final int _cursorIndexOfSelfiesAuthor = _cursor.getColumnIndexOrThrow("selfie_author");
      final int _cursorIndexOfSelfiesAuthorAvatar = _cursor.getColumnIndexOrThrow("selfie_author_avatar");
      final int _cursorIndexOfPdf = _cursor.getColumnIndexOrThrow("pdf");
      final int _cursorIndexOfPdfPrice = _cursor.getColumnIndexOrThrow("pdfPrice");
      final int _cursorIndexOfHasPdf = _cursor.getColumnIndexOrThrow("has_pdf");
      final int _cursorIndexOfHasPoll = _cursor.getColumnIndexOrThrow("has_poll");
      final int _cursorIndexOfPollQuestion = _cursor.getColumnIndexOrThrow("poll_question");
      final int _cursorIndexOfTotalPolls = _cursor.getColumnIndexOrThrow("total_polls");
      final int _cursorIndexOfUserPoll = _cursor.getColumnIndexOrThrow("user_poll");
      final int _cursorIndexOfPollOptions = _cursor.getColumnIndexOrThrow("poll_options");
      final int _cursorIndexOfTotalLike = _cursor.getColumnIndexOrThrow("totalLike");
      final int _cursorIndexOfTotalDislike = _cursor.getColumnIndexOrThrow("totalDislike");
      final int _cursorIndexOfCurrentUserAction = _cursor.getColumnIndexOrThrow("currentUserAction");
      final int _cursorIndexOfHappy = _cursor.getColumnIndexOrThrow("happy");
      final int _cursorIndexOfShocked = _cursor.getColumnIndexOrThrow("shocked");
      final int _cursorIndexOfSad = _cursor.getColumnIndexOrThrow("sad");
      final int _cursorIndexOfAngry = _cursor.getColumnIndexOrThrow("angry");
      final int _cursorIndexOfBored = _cursor.getColumnIndexOrThrow("bored");
      final int _cursorIndexOfUserMood = _cursor.getColumnIndexOrThrow("userMood");
      final int _cursorIndexOfMoodCUA = _cursor.getColumnIndexOrThrow("moodCUA");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final News _result;
      // Only the first row is read. If several rows shared an id, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpHtmlContent;
        _tmpHtmlContent = _cursor.getString(_cursorIndexOfHtmlContent);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpFormat;
        _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        final int _tmpCommentCount;
        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpPermission;
        _tmpPermission = _cursor.getString(_cursorIndexOfPermission);
        final boolean _tmpAccessible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAccessible);
        _tmpAccessible = _tmp_1 != 0;
        final int _tmpView;
        _tmpView = _cursor.getInt(_cursorIndexOfView);
        final boolean _tmpIsBookmarked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _tmpIsBookmarked = _tmp_2 != 0;
        final String _tmpLimitedContent;
        _tmpLimitedContent = _cursor.getString(_cursorIndexOfLimitedContent);
        final Media _tmpMedia;
        // Same all-NULL rule as in getNews: Media is null only when thumbnail, gallery, video and
        // last_name are all NULL.
        if (!(_cursor.isNull(_cursorIndexOfThumbnail) && _cursor.isNull(_cursorIndexOfGallery) && _cursor.isNull(_cursorIndexOfVideo) && _cursor.isNull(_cursorIndexOfLastName))) {
          final String _tmpThumbnail;
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfGallery);
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfVideo);
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfLastName);
          _tmpMedia = new Media();
          _tmpMedia.setThumbnail(_tmpThumbnail);
          _tmpMedia.setGallery(GalleryConverter.stringToList(_tmp_3));
          _tmpMedia.setVideo(VideoConverter.stringToList(_tmp_4));
          _tmpMedia.setAudio(AudioConverter.stringToList(_tmp_5));
        }  else  {
          _tmpMedia = null;
        }
        final Date _tmpDate;
        if (!(_cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfDateGmt))) {
          final String _tmpDate_1;
          _tmpDate_1 = _cursor.getString(_cursorIndexOfDate);
          final String _tmpDateGmt;
          _tmpDateGmt = _cursor.getString(_cursorIndexOfDateGmt);
          _tmpDate = new Date();
          _tmpDate.setDate(_tmpDate_1);
          _tmpDate.setDateGmt(_tmpDateGmt);
        }  else  {
          _tmpDate = null;
        }
        final Date.ModifiedDate _tmpModifiedDate;
        if (!(_cursor.isNull(_cursorIndexOfDateModifiedDate) && _cursor.isNull(_cursorIndexOfDateGmt_1))) {
          final String _tmpDate_2;
          _tmpDate_2 = _cursor.getString(_cursorIndexOfDateModifiedDate);
          final String _tmpDateGmt_1;
          _tmpDateGmt_1 = _cursor.getString(_cursorIndexOfDateGmt_1);
          _tmpModifiedDate = new Date.ModifiedDate();
          _tmpModifiedDate.setDate(_tmpDate_2);
          _tmpModifiedDate.setDateGmt(_tmpDateGmt_1);
        }  else  {
          _tmpModifiedDate = null;
        }
        final Fields _tmpFields;
        // Fields is rebuilt when any of columns 24 to 38 has a value, matching the list-reading
        // method.
        if (!(_cursor.isNull(_cursorIndexOfRbtMtnCode) && _cursor.isNull(_cursorIndexOfRbtMciCode) && _cursor.isNull(_cursorIndexOfSinger) && _cursor.isNull(_cursorIndexOfRbtFile) && _cursor.isNull(_cursorIndexOfHasSelfies) && _cursor.isNull(_cursorIndexOfSelfiesAuthor) && _cursor.isNull(_cursorIndexOfSelfiesAuthorAvatar) && _cursor.isNull(_cursorIndexOfPdf) && _cursor.isNull(_cursorIndexOfPdfPrice) && _cursor.isNull(_cursorIndexOfHasPdf) && _cursor.isNull(_cursorIndexOfHasPoll) && _cursor.isNull(_cursorIndexOfPollQuestion) && _cursor.isNull(_cursorIndexOfTotalPolls) && _cursor.isNull(_cursorIndexOfUserPoll) && _cursor.isNull(_cursorIndexOfPollOptions))) {
          final String _tmpRbtMtnCode;
          _tmpRbtMtnCode = _cursor.getString(_cursorIndexOfRbtMtnCode);
          final String _tmpRbtMciCode;
          _tmpRbtMciCode = _cursor.getString(_cursorIndexOfRbtMciCode);
          final String _tmpSinger;
          _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
          final String _tmpRbtFile;
          _tmpRbtFile = _cursor.getString(_cursorIndexOfRbtFile);
          final boolean _tmpHasSelfies;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfHasSelfies);
          _tmpHasSelfies = _tmp_6 != 0;
          final String _tmpSelfiesAuthor;
          _tmpSelfiesAuthor = _cursor.getString(_cursorIndexOfSelfiesAuthor);
          final String _tmpSelfiesAuthorAvatar;
          _tmpSelfiesAuthorAvatar = _cursor.getString(_cursorIndexOfSelfiesAuthorAvatar);
          final String _tmpPdf;
          _tmpPdf = _cursor.getString(_cursorIndexOfPdf);
          final int _tmpPdfPrice;
          _tmpPdfPrice = _cursor.getInt(_cursorIndexOfPdfPrice);
          final boolean _tmpHas_pdf;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfHasPdf);
          _tmpHas_pdf = _tmp_7 != 0;
          final boolean _tmpHas_poll;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfHasPoll);
          _tmpHas_poll = _tmp_8 != 0;
          final String _tmpPoll_question;
          _tmpPoll_question = _cursor.getString(_cursorIndexOfPollQuestion);
          final int _tmpTotal_polls;
          _tmpTotal_polls = _cursor.getInt(_cursorIndexOfTotalPolls);
          final String _tmpUser_poll;
          _tmpUser_poll = _cursor.getString(_cursorIndexOfUserPoll);
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfPollOptions);
          _tmpFields = new Fields();
          _tmpFields.setRbtMtnCode(_tmpRbtMtnCode);
          _tmpFields.setRbtMciCode(_tmpRbtMciCode);
          _tmpFields.setSinger(_tmpSinger);
          _tmpFields.setRbtFile(_tmpRbtFile);
          _tmpFields.setHasSelfies(_tmpHasSelfies);
          _tmpFields.setSelfiesAuthor(_tmpSelfiesAuthor);
          _tmpFields.setSelfiesAuthorAvatar(_tmpSelfiesAuthorAvatar);
          _tmpFields.setPdf(_tmpPdf);
          _tmpFields.setPdfPrice(_tmpPdfPrice);
          _tmpFields.setHas_pdf(_tmpHas_pdf);
          _tmpFields.setHas_poll(_tmpHas_poll);
          _tmpFields.setPoll_question(_tmpPoll_question);
          _tmpFields.setTotal_polls(_tmpTotal_polls);
          _tmpFields.setUser_poll(_tmpUser_poll);
          _tmpFields.setPoll_options(PollOptionConverter.stringToList(_tmp_9));
        }  else  {
          _tmpFields = null;
        }
        final News.Like _tmpLike;
        if (!(_cursor.isNull(_cursorIndexOfTotalLike) && _cursor.isNull(_cursorIndexOfTotalDislike) && _cursor.isNull(_cursorIndexOfCurrentUserAction))) {
          final int _tmpTotalLike;
          _tmpTotalLike = _cursor.getInt(_cursorIndexOfTotalLike);
          final int _tmpTotalDislike;
          _tmpTotalDislike = _cursor.getInt(_cursorIndexOfTotalDislike);
          final String _tmpCurrentUserAction;
          _tmpCurrentUserAction = _cursor.getString(_cursorIndexOfCurrentUserAction);
          _tmpLike = new News.Like();
          _tmpLike.setTotalLike(_tmpTotalLike);
          _tmpLike.setTotalDislike(_tmpTotalDislike);
          _tmpLike.setCurrentUserAction(_tmpCurrentUserAction);
        }  else  {
          _tmpLike = null;
        }
        final Mood _tmpMood;
        if (!(_cursor.isNull(_cursorIndexOfHappy) && _cursor.isNull(_cursorIndexOfShocked) && _cursor.isNull(_cursorIndexOfSad) && _cursor.isNull(_cursorIndexOfAngry) && _cursor.isNull(_cursorIndexOfBored) && _cursor.isNull(_cursorIndexOfUserMood) && _cursor.isNull(_cursorIndexOfMoodCUA) && _cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfErrorCode) && _cursor.isNull(_cursorIndexOfMessage))) {
          final Mood.Result _tmpResult;
          // The nested Result is present only when error, errorCode or message holds a value. The
          // enclosing Mood can still exist without one.
          if (!(_cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfErrorCode) && _cursor.isNull(_cursorIndexOfMessage))) {
            final boolean _tmpError;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfError);
            _tmpError = _tmp_10 != 0;
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _tmpResult = new Mood.Result();
            _tmpResult.setError(_tmpError);
            _tmpResult.setErrorCode(_tmpErrorCode);
            _tmpResult.setMessage(_tmpMessage);
          }  else  {
            _tmpResult = null;
          }
          final int _tmpHappy;
          _tmpHappy = _cursor.getInt(_cursorIndexOfHappy);
          final int _tmpShocked;
          _tmpShocked = _cursor.getInt(_cursorIndexOfShocked);
          final int _tmpSad;
          _tmpSad = _cursor.getInt(_cursorIndexOfSad);
          final int _tmpAngry;
          _tmpAngry = _cursor.getInt(_cursorIndexOfAngry);
          final int _tmpBored;
          _tmpBored = _cursor.getInt(_cursorIndexOfBored);
          final String _tmpUserMood;
          _tmpUserMood = _cursor.getString(_cursorIndexOfUserMood);
          final String _tmpMoodCUA;
          _tmpMoodCUA = _cursor.getString(_cursorIndexOfMoodCUA);
          _tmpMood = new Mood();
          _tmpMood.setHappy(_tmpHappy);
          _tmpMood.setShocked(_tmpShocked);
          _tmpMood.setSad(_tmpSad);
          _tmpMood.setAngry(_tmpAngry);
          _tmpMood.setBored(_tmpBored);
          _tmpMood.setUserMood(_tmpUserMood);
          _tmpMood.setMoodCUA(_tmpMoodCUA);
          _tmpMood.setResult(_tmpResult);
        }  else  {
          _tmpMood = null;
        }
        // The result News is built from the mapped values exactly as each list item is in getNews.
        _result = new News();
        _result.setId(_tmpId);
        _result.setTitle(_tmpTitle);
        _result.setContent(_tmpContent);
        _result.setHtmlContent(_tmpHtmlContent);
        _result.setAuthor(_tmpAuthor);
        _result.setUrl(_tmpUrl);
        _result.setType(_tmpType);
        _result.setFormat(_tmpFormat);
        _result.setCommentCount(_tmpCommentCount);
        _result.setCategory(CategoryConverter.stringToList(_tmp));
        _result.setPermission(_tmpPermission);
        _result.setAccessible(_tmpAccessible);
        _result.setView(_tmpView);
        _result.setBookmarked(_tmpIsBookmarked);
        _result.setLimitedContent(_tmpLimitedContent);
        _result.setMedia(_tmpMedia);
        _result.setDate(_tmpDate);
        _result.setModifiedDate(_tmpModifiedDate);
        _result.setFields(_tmpFields);
        _result.setLike(_tmpLike);
        _result.setMood(_tmpMood);
      } else {
        // No matching row gives null, so callers must check for null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on every path, including the null return and any mapping exception.
      _cursor.close();
      _statement.release();
    }
  }
}
