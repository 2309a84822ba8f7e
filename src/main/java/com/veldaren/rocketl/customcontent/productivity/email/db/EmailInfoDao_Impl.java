/*
 * Stores and reads per-email status rows of email_info, keyed by email_id, through Room on the
 * given RoomDatabase; each row holds read, deleted and two reminder flags. The constructor
 * prepares an insert that ignores clashes, a delete by key and an update by key, and each turns
 * Boolean fields into 1, 0 or NULL. insertAll and update each run one adapter call in a
 * transaction, and insertOrUpdate runs the interface default logic in a single transaction.
 * getEmailInfo maps a single row back into an EmailInfo.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailInfo;

import java.util.List;

public final class EmailInfoDao_Impl implements EmailInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmailInfo> __insertionAdapterOfEmailInfo;

  private final EntityDeletionOrUpdateAdapter<EmailInfo> __deletionAdapterOfEmailInfo;

  private final EntityDeletionOrUpdateAdapter<EmailInfo> __updateAdapterOfEmailInfo;

  public EmailInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmailInfo = new EntityInsertionAdapter<EmailInfo>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves an existing row that clashes on a unique key untouched instead of
        // overwriting it, so its read and deleted state survive a repeated insert.
        return "INSERT OR IGNORE INTO `email_info` (`email_id`,`read`,`deleted`,`response_reminder_set`,`response_reminder_enabled`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailInfo value) {
        if (value.getEmailId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmailId());
        }
        // Nullable Booleans become NULL, 1 or 0; for example, read = false is stored as 0 and read
        // = null as NULL.
        final Integer _tmp;
        if (value.getRead() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRead() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (value.getDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final int _tmp_2;
        // The reminder flags are primitive, so they are always bound as 0 or 1, never as NULL.
        _tmp_2 = value.getHasResponseReminder() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isResponseReminderEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
      }
    };
    this.__deletionAdapterOfEmailInfo = new EntityDeletionOrUpdateAdapter<EmailInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `email_info` WHERE `email_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailInfo value) {
        if (value.getEmailId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmailId());
        }
      }
    };
    this.__updateAdapterOfEmailInfo = new EntityDeletionOrUpdateAdapter<EmailInfo>(__db) {
      @Override
      public String createQuery() {
        // email_id is both a value being set and the WHERE key, so the row's key stays the same
        // and only the four flags change.
        return "UPDATE OR ABORT `email_info` SET `email_id` = ?,`read` = ?,`deleted` = ?,`response_reminder_set` = ?,`response_reminder_enabled` = ? WHERE `email_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailInfo value) {
        if (value.getEmailId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmailId());
        }
        final Integer _tmp;
        if (value.getRead() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRead() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (value.getDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.getHasResponseReminder() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isResponseReminderEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        // The sixth placeholder repeats the email id for the WHERE clause; a null id binds NULL,
        // which matches no row.
        if (value.getEmailId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmailId());
        }
      }
    };
  }

  @Override
  public List<Long> insertAll(List<EmailInfo> infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // SQLite reports -1 as the row id for each ignored insert, so the list shows which infos
      // were new; it holds one entry per input, in input order.
      List<Long> _result = __insertionAdapterOfEmailInfo.insertAndReturnIdsList(infos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EmailInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update for this one info; if no row has its email_id, nothing changes and no
      // error is raised.
      __updateAdapterOfEmailInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOrUpdate(List<EmailInfo> infos) {
    __db.beginTransaction();
    try {
      // Runs the default insertOrUpdate with this DAO inside one transaction, so all its calls
      // commit or roll back together. The result is returned only after the transaction is marked
      // successful.
      List<Long> _result = EmailInfoDao.DefaultImpls.insertOrUpdate(EmailInfoDao_Impl.this, infos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EmailInfo getEmailInfo(String emailId) {
    // Returns the first row, or null when none matches; a null emailId never matches because
    // email_id = NULL is not true in SQL.
    final String _sql = "SELECT * FROM email_info WHERE email_id = ?";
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
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "email_id");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfHasResponseReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "response_reminder_set");
      final int _cursorIndexOfIsResponseReminderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "response_reminder_enabled");
      final EmailInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        final Boolean _tmpRead;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRead);
        }
        // NULL stays null, 0 becomes false and any other integer becomes true, which mirrors the
        // binding above.
        _tmpRead = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpDeleted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        _tmpDeleted = _tmp_1 == null ? null : _tmp_1 != 0;
        final boolean _tmpHasResponseReminder;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasResponseReminder);
        _tmpHasResponseReminder = _tmp_2 != 0;
        final boolean _tmpIsResponseReminderEnabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsResponseReminderEnabled);
        _tmpIsResponseReminderEnabled = _tmp_3 != 0;
        _result = new EmailInfo(_tmpEmailId,_tmpRead,_tmpDeleted,_tmpHasResponseReminder,_tmpIsResponseReminderEnabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Frees the cursor and the pooled query even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
