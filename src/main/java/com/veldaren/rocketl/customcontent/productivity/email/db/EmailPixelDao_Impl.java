/*
 * Stores and reads EmailPixel objects in email_pixel_table of a Room database, one row per object
 * keyed in every WHERE clause by pixel_id. The constructor builds three statement adapters
 * (insert-or-replace, delete and update) that bind an object's fields to positional SQL
 * parameters, and the two read methods map cursor columns back into new EmailPixel instances.
 * Writes run synchronously inside a transaction on the shared database handle. The single-row
 * lookup is a blocking call, while the full listing is a Flow that queries again whenever the
 * table changes.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailPixel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class EmailPixelDao_Impl implements EmailPixelDao {
  /**
   * Shared database handle; every adapter and query in this class runs against it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmailPixel> __insertionAdapterOfEmailPixel;

  /**
   * Matches rows by pixel_id only, so the other fields of the object passed in do not affect which
   * row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<EmailPixel> __deletionAdapterOfEmailPixel;

  private final EntityDeletionOrUpdateAdapter<EmailPixel> __updateAdapterOfEmailPixel;

  public EmailPixelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmailPixel = new EntityInsertionAdapter<EmailPixel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes inserting an object whose key already exists overwrite that row
        // instead of failing. Parameters 1 to 5 follow the column order listed here, and bind
        // fills them in that order.
        return "INSERT OR REPLACE INTO `email_pixel_table` (`pixel_id`,`email_id`,`read_status`,`to`,`subject`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailPixel value) {
        // Each nullable string is bound explicitly as SQL NULL rather than passed to bindString.
        if (value.getPixelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPixelId());
        }
        if (value.getEmailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmailId());
        }
        final int _tmp;
        // SQLite has no boolean type, so readStatus is stored as 1 for true and 0 for false.
        _tmp = value.getReadStatus() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getTo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTo());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubject());
        }
      }
    };
    this.__deletionAdapterOfEmailPixel = new EntityDeletionOrUpdateAdapter<EmailPixel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `email_pixel_table` WHERE `pixel_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailPixel value) {
        if (value.getPixelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPixelId());
        }
      }
    };
    this.__updateAdapterOfEmailPixel = new EntityDeletionOrUpdateAdapter<EmailPixel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT aborts the statement on a constraint violation. The row is located by
        // the object's own pixel_id, so an object whose id matches no row updates nothing.
        return "UPDATE OR ABORT `email_pixel_table` SET `pixel_id` = ?,`email_id` = ?,`read_status` = ?,`to` = ?,`subject` = ? WHERE `pixel_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailPixel value) {
        if (value.getPixelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPixelId());
        }
        if (value.getEmailId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmailId());
        }
        final int _tmp;
        _tmp = value.getReadStatus() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getTo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTo());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubject());
        }
        // The sixth parameter is the WHERE key and repeats the pixel_id bound at position 1, so
        // update cannot change a row's pixel_id.
        if (value.getPixelId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPixelId());
        }
      }
    };
  }

  @Override
  public void insert(EmailPixel emailPixel) {
    // Room throws here if this blocking call is made inside a suspending transaction.
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached, so
    // an exception from the adapter rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmailPixel.insert(emailPixel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EmailPixel emailPixel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of affected rows, which is ignored here, so updating a missing
      // pixel_id passes without error.
      __updateAdapterOfEmailPixel.handle(emailPixel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EmailPixel getEmailPixelByPixelId(String pixelId) {
    final String _sql = "SELECT * FROM email_pixel_table WHERE pixel_id = ?";
    // Takes a pooled query with one argument slot; the finally block releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pixelId binds NULL, and pixel_id = NULL is never true in SQL, so a null argument
    // finds no row and the method returns null.
    if (pixelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pixelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before reading; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfPixelId = CursorUtil.getColumnIndexOrThrow(_cursor, "pixel_id");
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "email_id");
      final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final EmailPixel _result;
      // Only the first row is read. When nothing matches, the result is null rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        final String _tmpPixelId;
        _tmpPixelId = _cursor.getString(_cursorIndexOfPixelId);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        final boolean _tmpReadStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReadStatus);
        // Any nonzero value reads as true: a stored 1 gives true and 0 gives false.
        _tmpReadStatus = _tmp != 0;
        final String _tmpTo;
        _tmpTo = _cursor.getString(_cursorIndexOfTo);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result = new EmailPixel(_tmpPixelId,_tmpEmailId,_tmpReadStatus,_tmpTo,_tmpSubject);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is always closed and the pooled statement
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<EmailPixel>> getAllEmailPixels() {
    final String _sql = "SELECT * FROM email_pixel_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow runs this callable on collection and again each time Room reports a write to
    // email_pixel_table. The false argument means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"email_pixel_table"}, new Callable<List<EmailPixel>>() {
      @Override
      public List<EmailPixel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPixelId = CursorUtil.getColumnIndexOrThrow(_cursor, "pixel_id");
          final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "email_id");
          final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          // Sized to the row count up front; an empty table emits an empty list, not null.
          final List<EmailPixel> _result = new ArrayList<EmailPixel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EmailPixel _item;
            final String _tmpPixelId;
            _tmpPixelId = _cursor.getString(_cursorIndexOfPixelId);
            final String _tmpEmailId;
            _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            final boolean _tmpReadStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReadStatus);
            _tmpReadStatus = _tmp != 0;
            final String _tmpTo;
            _tmpTo = _cursor.getString(_cursorIndexOfTo);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _item = new EmailPixel(_tmpPixelId,_tmpEmailId,_tmpReadStatus,_tmpTo,_tmpSubject);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The single statement is shared by every run of the callable, so it is released only when
        // the callable is finalized rather than after each query.
        _statement.release();
      }
    });
  }
}
