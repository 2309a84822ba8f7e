/*
 * Runs the email_cache reads and writes on the given RoomDatabase. Insert and delete go through
 * adapters built once in the constructor, the page-token update reuses one shared statement, and
 * the token read takes a pooled query on each call. Every write runs inside a transaction that
 * commits only when setTransactionSuccessful is reached. Callers insert a cache to get its id,
 * then set, read or clear its page token by that id.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailCache;

/**
 * Room's implementation of EmailCacheDao over the email_cache table that InboxDatabase_Impl
 * creates.
 */
public final class EmailCacheDao_Impl implements EmailCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmailCache> __insertionAdapterOfEmailCache;

  private final EntityDeletionOrUpdateAdapter<EmailCache> __deletionAdapterOfEmailCache;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePageToken;

  public EmailCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmailCache = new EntityInsertionAdapter<EmailCache>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, which leaves the id to the table; a nonzero id goes in
        // as given, and OR ABORT makes the insert throw if it breaks a constraint.
        return "INSERT OR ABORT INTO `email_cache` (`id`,`page_token`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailCache value) {
        stmt.bindLong(1, value.getId());
        if (value.getPageToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPageToken());
        }
      }
    };
    this.__deletionAdapterOfEmailCache = new EntityDeletionOrUpdateAdapter<EmailCache>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `email_cache` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailCache value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdatePageToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE email_cache SET page_token = ? WHERE id = ?";
      }
    };
  }

  @Override
  public long insert(final EmailCache emailCache) {
    __db.assertNotSuspendingTransaction();
    // The write commits only if setTransactionSuccessful runs before endTransaction; an exception
    // skips that call, so endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEmailCache.insertAndReturnId(emailCache);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EmailCache emailCache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id alone, so any entity with a matching id removes the row; an id with no row
      // changes nothing.
      __deletionAdapterOfEmailCache.handle(emailCache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePageToken(final long cacheId, final String pageToken) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens and released in finally after it closes,
    // so a failing update still hands it back for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageToken.acquire();
    if (pageToken == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, pageToken);
    }
    _stmt.bindLong(2, cacheId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePageToken.release(_stmt);
    }
  }

  @Override
  public String getPageToken(final long cacheId) {
    final String _sql = "SELECT page_token FROM email_cache WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, cacheId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing row and a NULL token both give null: after updatePageToken(5, null),
      // getPageToken(5) returns null, just as it does for an id that was never inserted.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
