/*
 * Stores and reads scheduled response reminders in scheduled_response_reminder, keyed by a numeric
 * id, on a Room database. The constructor prepares insert, delete and update adapters plus one
 * reusable delete-by-id statement, all on the same database handle. Each method blocks on the
 * calling thread and first asserts it is not inside a suspending transaction. insert returns the
 * id of the row written, which callers can pass to getReminder or deleteById. Writes run in an
 * explicit transaction, while the lookup does not.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.email.vo.ScheduledResponseReminder;

public final class ScheduledResponseReminderDao_Impl implements ScheduledResponseReminderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScheduledResponseReminder> __insertionAdapterOfScheduledResponseReminder;

  private final EntityDeletionOrUpdateAdapter<ScheduledResponseReminder> __deletionAdapterOfScheduledResponseReminder;

  private final EntityDeletionOrUpdateAdapter<ScheduledResponseReminder> __updateAdapterOfScheduledResponseReminder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ScheduledResponseReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduledResponseReminder = new EntityInsertionAdapter<ScheduledResponseReminder>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the next row id for a new
        // reminder. For example, id 0 may be stored as 12, and insert returns 12. Any other id,
        // such as 5, is written as given, and OR REPLACE overwrites an existing row 5.
        return "INSERT OR REPLACE INTO `scheduled_response_reminder` (`id`,`email_id`,`request_id`,`time`,`email_sender`,`email_subject`,`email_receiver`,`email_body`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduledResponseReminder value) {
        // id, request_id and time are primitives and always bound as numbers. The four email text
        // fields are bound as NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getEmailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmailId());
        }
        stmt.bindLong(3, value.getRequestId());
        stmt.bindLong(4, value.getTime());
        if (value.getEmailSender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmailSender());
        }
        if (value.getEmailSubject() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmailSubject());
        }
        if (value.getEmailReceiver() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmailReceiver());
        }
        if (value.getEmailBody() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmailBody());
        }
      }
    };
    this.__deletionAdapterOfScheduledResponseReminder = new EntityDeletionOrUpdateAdapter<ScheduledResponseReminder>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes, so the other fields of the entity are ignored.
        return "DELETE FROM `scheduled_response_reminder` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduledResponseReminder value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfScheduledResponseReminder = new EntityDeletionOrUpdateAdapter<ScheduledResponseReminder>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 9 repeats the entity's id for the WHERE clause, so an update rewrites the
        // row in place and cannot change its id.
        return "UPDATE OR ABORT `scheduled_response_reminder` SET `id` = ?,`email_id` = ?,`request_id` = ?,`time` = ?,`email_sender` = ?,`email_subject` = ?,`email_receiver` = ?,`email_body` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduledResponseReminder value) {
        stmt.bindLong(1, value.getId());
        if (value.getEmailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmailId());
        }
        stmt.bindLong(3, value.getRequestId());
        stmt.bindLong(4, value.getTime());
        if (value.getEmailSender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmailSender());
        }
        if (value.getEmailSubject() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmailSubject());
        }
        if (value.getEmailReceiver() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmailReceiver());
        }
        if (value.getEmailBody() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmailBody());
        }
        stmt.bindLong(9, value.getId());
      }
    };
    // The statement is compiled once and shared between calls. Each use takes it with acquire and
    // hands it back with release.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scheduled_response_reminder WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ScheduledResponseReminder scheduledResponseReminder) {
    // These methods block, so this assertion stops them from running while a suspending
    // transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the row id of the inserted row, which is the freshly chosen id
      // when the entity's id was 0.
      final long _result = __insertionAdapterOfScheduledResponseReminder.insertAndReturnId(scheduledResponseReminder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction opens. Deleting an id that is not stored affects zero
    // rows and raises no error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released after the transaction ends, even if the delete throws, so
      // later calls can acquire it again.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public ScheduledResponseReminder getReminder(final long id) {
    final String _sql = "SELECT * FROM scheduled_response_reminder WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The read runs on the caller's thread without a transaction; only the assertion guards it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "email_id");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfEmailSender = CursorUtil.getColumnIndexOrThrow(_cursor, "email_sender");
      final int _cursorIndexOfEmailSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "email_subject");
      final int _cursorIndexOfEmailReceiver = CursorUtil.getColumnIndexOrThrow(_cursor, "email_receiver");
      final int _cursorIndexOfEmailBody = CursorUtil.getColumnIndexOrThrow(_cursor, "email_body");
      final ScheduledResponseReminder _result;
      // request_id is read as an int and time as a long, matching the types the insert binds. With
      // no row for the id the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        final int _tmpRequestId;
        _tmpRequestId = _cursor.getInt(_cursorIndexOfRequestId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpEmailSender;
        _tmpEmailSender = _cursor.getString(_cursorIndexOfEmailSender);
        final String _tmpEmailSubject;
        _tmpEmailSubject = _cursor.getString(_cursorIndexOfEmailSubject);
        final String _tmpEmailReceiver;
        _tmpEmailReceiver = _cursor.getString(_cursorIndexOfEmailReceiver);
        final String _tmpEmailBody;
        _tmpEmailBody = _cursor.getString(_cursorIndexOfEmailBody);
        _result = new ScheduledResponseReminder(_tmpId,_tmpEmailId,_tmpRequestId,_tmpTime,_tmpEmailSender,_tmpEmailSubject,_tmpEmailReceiver,_tmpEmailBody);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every exit, including when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
