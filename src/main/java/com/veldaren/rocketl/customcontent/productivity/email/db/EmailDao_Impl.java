/*
 * Stores and reads Email rows of email_table through Room on the given RoomDatabase. The
 * constructor builds one reusable statement for each kind of write: insert-or-replace, delete by
 * id, update by id and delete by cache id. Each statement binds Email getters to numbered
 * placeholders in the exact column order of its SQL. Every write runs inside a database
 * transaction, so a failure part way through rolls the whole batch back. Reads either page joined
 * summaries of one cache through a DataSource factory or fetch one full Email by its email_id.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.email.vo.Email;
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailWithInfo;

import java.util.ArrayList;
import java.util.List;

public final class EmailDao_Impl implements EmailDao {
  /**
   * Database shared by every adapter and query; all statements and transactions in this class go
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement used by insertAll; REPLACE means a row that clashes on a unique key is
   * deleted and the new row is written in its place.
   */
  private final EntityInsertionAdapter<Email> __insertionAdapterOfEmail;

  /**
   * Delete-by-primary-key statement; only the id is bound.
   */
  private final EntityDeletionOrUpdateAdapter<Email> __deletionAdapterOfEmail;

  /**
   * Update statement keyed on id; an Email whose id has no row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<Email> __updateAdapterOfEmail;

  /**
   * One compiled DELETE shared between calls; clearCache must acquire it and release it around
   * each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCache;

  public EmailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmail = new EntityInsertionAdapter<Email>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an Email with id 0 is written with a
        // NULL key. An Email with id 7 is written as 7 and replaces any row already holding 7. The
        // placeholder order must stay in step with this column list and with bind below.
        return "INSERT OR REPLACE INTO `email_table` (`id`,`cache_id`,`email_id`,`from`,`to`,`subject`,`snippet`,`body`,`timestamp`,`account`,`history_id`,`thread_id`,`header_message_id`,`header_reply_to`,`header_in_reply_to`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        // The primitive id and cache id are bound directly; every other field may be null and then
        // gets bindNull, so it is stored as SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCacheId());
        if (value.getEmailId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmailId());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTo());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubject());
        }
        if (value.getSnippet() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSnippet());
        }
        if (value.getBody() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBody());
        }
        // Timestamp and history id are Long values bound as integers; the other nullable fields
        // are bound as text.
        if (value.getTimestamp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTimestamp());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAccount());
        }
        if (value.getHistoryId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getHistoryId());
        }
        if (value.getThreadId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThreadId());
        }
        if (value.getHeaderMessageId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHeaderMessageId());
        }
        if (value.getHeaderReplyTo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHeaderReplyTo());
        }
        if (value.getHeaderInReplyTo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHeaderInReplyTo());
        }
      }
    };
    this.__deletionAdapterOfEmail = new EntityDeletionOrUpdateAdapter<Email>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `email_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEmail = new EntityDeletionOrUpdateAdapter<Email>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint clash. All fifteen columns are
        // overwritten, and the sixteenth placeholder is the WHERE key.
        return "UPDATE OR ABORT `email_table` SET `id` = ?,`cache_id` = ?,`email_id` = ?,`from` = ?,`to` = ?,`subject` = ?,`snippet` = ?,`body` = ?,`timestamp` = ?,`account` = ?,`history_id` = ?,`thread_id` = ?,`header_message_id` = ?,`header_reply_to` = ?,`header_in_reply_to` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCacheId());
        if (value.getEmailId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmailId());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFrom());
        }
        if (value.getTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTo());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubject());
        }
        if (value.getSnippet() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSnippet());
        }
        if (value.getBody() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBody());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTimestamp());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAccount());
        }
        if (value.getHistoryId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getHistoryId());
        }
        if (value.getThreadId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThreadId());
        }
        if (value.getHeaderMessageId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHeaderMessageId());
        }
        if (value.getHeaderReplyTo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHeaderReplyTo());
        }
        if (value.getHeaderInReplyTo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHeaderInReplyTo());
        }
        // Binds the same id again for the WHERE clause, so the row keeps its id; changing only one
        // of the two id bindings would move or miss the row.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfClearCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every email of one cache, whatever its id; the cache id is bound per call.
        final String _query = "DELETE FROM email_table WHERE cache_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<Email> emails) {
    // Fails fast when this blocking call is made while a suspending transaction is active on the
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row goes through one compiled statement. setTransactionSuccessful is reached only
      // when all inserts succeed; otherwise endTransaction rolls back the whole list.
      __insertionAdapterOfEmail.insert(emails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertForCache(List<Email> emails, Long cacheId) {
    // Runs EmailDao's default insertForCache, called with this DAO, inside one transaction, so all
    // database calls it makes commit or roll back together.
    __db.beginTransaction();
    try {
      EmailDao.DefaultImpls.insertForCache(EmailDao_Impl.this, emails, cacheId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearCache(long cacheId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and released in finally, so later calls can reuse it
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCache.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, cacheId);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; a cache with no emails simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCache.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, EmailWithInfo> loadEmailsForCache(long cacheId) {
    // Joins each email to its email_info row by email_id and to its email_cache row by cache_id,
    // so an email lacking either row is left out. deleted = 0 also skips rows whose deleted value
    // is NULL, and senders listed in blocked_email are excluded. Ordering by id gives the page
    // offsets a stable order.
    final String _sql = "SELECT cache_id, email_table.email_id, `from`, `to`, subject, snippet, timestamp, read, deleted, response_reminder_set, response_reminder_enabled FROM email_table INNER JOIN email_info ON email_table.email_id = email_info.email_id INNER JOIN email_cache ON email_table.cache_id = email_cache.id WHERE email_cache.id = ? AND deleted = 0 And  `from` not in (SELECT * FROM blocked_email)ORDER BY email_table.id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here; every DataSource the factory creates reuses this same statement and
    // argument.
    _statement.bindLong(_argIndex, cacheId);
    return new DataSource.Factory<Integer, EmailWithInfo>() {
      @Override
      public LimitOffsetDataSource<EmailWithInfo> create() {
        // LimitOffsetDataSource pages the query with LIMIT and OFFSET. It invalidates itself when
        // any of the four named tables changes, so paged lists refresh after writes to them.
        return new LimitOffsetDataSource<EmailWithInfo>(__db, _statement, false, "email_table","email_info","email_cache","blocked_email") {
          @Override
          protected List<EmailWithInfo> convertRows(Cursor cursor) {
            // Column indexes are looked up by name once per page, and a missing column throws
            // instead of reading the wrong field. The qualified email_table.email_id in the SELECT
            // still appears here under the name email_id.
            final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(cursor, "cache_id");
            final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(cursor, "email_id");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(cursor, "to");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
            final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(cursor, "snippet");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(cursor, "read");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
            final int _cursorIndexOfHasResponseReminder = CursorUtil.getColumnIndexOrThrow(cursor, "response_reminder_set");
            final int _cursorIndexOfIsResponseReminderEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "response_reminder_enabled");
            // Sized to the rows of this page's cursor; each row adds exactly one EmailWithInfo, in
            // query order.
            final List<EmailWithInfo> _result = new ArrayList<EmailWithInfo>(cursor.getCount());
            while(cursor.moveToNext()) {
              final EmailWithInfo _item;
              final long _tmpCacheId;
              _tmpCacheId = cursor.getLong(_cursorIndexOfCacheId);
              final String _tmpEmailId;
              _tmpEmailId = cursor.getString(_cursorIndexOfEmailId);
              final String _tmpFrom;
              _tmpFrom = cursor.getString(_cursorIndexOfFrom);
              final String _tmpTo;
              _tmpTo = cursor.getString(_cursorIndexOfTo);
              final String _tmpSubject;
              _tmpSubject = cursor.getString(_cursorIndexOfSubject);
              final String _tmpSnippet;
              _tmpSnippet = cursor.getString(_cursorIndexOfSnippet);
              final Long _tmpTimestamp;
              // Nullable columns are checked with isNull first, so SQL NULL becomes a null Long or
              // Boolean rather than 0.
              if (cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmpTimestamp = null;
              } else {
                _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
              }
              final Boolean _tmpRead;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfRead)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfRead);
              }
              // Integers map to Boolean as follows: NULL gives null, 0 gives false and any other
              // value gives true; for example, 1 and 2 both give true.
              _tmpRead = _tmp == null ? null : _tmp != 0;
              final Boolean _tmpDeleted;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfDeleted)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfDeleted);
              }
              _tmpDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
              final boolean _tmpHasResponseReminder;
              final int _tmp_2;
              // The two reminder flags are read as plain ints and become primitive booleans, with
              // nonzero meaning true.
              _tmp_2 = cursor.getInt(_cursorIndexOfHasResponseReminder);
              _tmpHasResponseReminder = _tmp_2 != 0;
              final boolean _tmpIsResponseReminderEnabled;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsResponseReminderEnabled);
              _tmpIsResponseReminderEnabled = _tmp_3 != 0;
              _item = new EmailWithInfo(_tmpCacheId,_tmpEmailId,_tmpFrom,_tmpTo,_tmpSubject,_tmpSnippet,_tmpTimestamp,_tmpRead,_tmpDeleted,_tmpHasResponseReminder,_tmpIsResponseReminderEnabled);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Email getEmailByEmailID(String emailId) {
    // Returns the first matching row, or null when none matches. A null emailId binds NULL, and
    // email_id = NULL is never true in SQL, so that call always returns null.
    final String _sql = "SELECT * FROM email_table WHERE email_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCacheId = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_id");
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "email_id");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "history_id");
      final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
      final int _cursorIndexOfHeaderMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "header_message_id");
      final int _cursorIndexOfHeaderReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "header_reply_to");
      final int _cursorIndexOfHeaderInReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "header_in_reply_to");
      final Email _result;
      // Only the first row is read; if several rows share the email_id, the rest are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCacheId;
        _tmpCacheId = _cursor.getLong(_cursorIndexOfCacheId);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        final String _tmpFrom;
        _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        final String _tmpTo;
        _tmpTo = _cursor.getString(_cursorIndexOfTo);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        final String _tmpSnippet;
        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        final Long _tmpHistoryId;
        if (_cursor.isNull(_cursorIndexOfHistoryId)) {
          _tmpHistoryId = null;
        } else {
          _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
        }
        final String _tmpThreadId;
        _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
        final String _tmpHeaderMessageId;
        _tmpHeaderMessageId = _cursor.getString(_cursorIndexOfHeaderMessageId);
        final String _tmpHeaderReplyTo;
        _tmpHeaderReplyTo = _cursor.getString(_cursorIndexOfHeaderReplyTo);
        final String _tmpHeaderInReplyTo;
        _tmpHeaderInReplyTo = _cursor.getString(_cursorIndexOfHeaderInReplyTo);
        _result = new Email(_tmpId,_tmpCacheId,_tmpEmailId,_tmpFrom,_tmpTo,_tmpSubject,_tmpSnippet,_tmpBody,_tmpTimestamp,_tmpAccount,_tmpHistoryId,_tmpThreadId,_tmpHeaderMessageId,_tmpHeaderReplyTo,_tmpHeaderInReplyTo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed whether the mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
