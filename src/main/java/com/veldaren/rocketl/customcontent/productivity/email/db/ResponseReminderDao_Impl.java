/*
 * Stores and reads response reminders in response_reminder_table on a Room database, with email_id
 * as the column each statement matches on. The constructor builds three statement adapters on the
 * one shared database handle: an insert that overwrites a row with the same key, a delete by
 * email_id, and an update that rewrites every column of the row whose email_id matches the entity.
 * Every method is a suspending call run through CoroutinesRoom.execute or withTransaction. Writes
 * wrap the adapter call in an explicit transaction so the statement and the commit succeed or fail
 * together. The two lookups bind the same query and differ only in taking the first row or all
 * rows.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.email.vo.ResponseReminder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ResponseReminderDao_Impl implements ResponseReminderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ResponseReminder> __insertionAdapterOfResponseReminder;

  private final EntityDeletionOrUpdateAdapter<ResponseReminder> __deletionAdapterOfResponseReminder;

  private final EntityDeletionOrUpdateAdapter<ResponseReminder> __updateAdapterOfResponseReminder;

  public ResponseReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the four placeholders in column order; a null email id or sender address is bound as
    // SQL NULL, because bindString is not given null here. With OR REPLACE, inserting a reminder
    // whose key already exists replaces that row instead of failing.
    this.__insertionAdapterOfResponseReminder = new EntityInsertionAdapter<ResponseReminder>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `response_reminder_table` (`email_id`,`sender_address`,`request_response`,`enabled`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResponseReminder value) {
        if (value.getEmailId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmailId());
        }
        if (value.getSenderAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSenderAddress());
        }
        // request_response is a primitive int, so it is always bound as a number and never as
        // NULL.
        stmt.bindLong(3, value.getRequestResponse());
        final int _tmp;
        // enabled is stored as an integer, with true written as 1 and false as 0; the readers
        // below treat any non-zero value as true.
        _tmp = value.getEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // Matches on email_id alone, so the sender, request_response and enabled values of the passed
    // entity play no part in which row is deleted.
    this.__deletionAdapterOfResponseReminder = new EntityDeletionOrUpdateAdapter<ResponseReminder>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `response_reminder_table` WHERE `email_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResponseReminder value) {
        if (value.getEmailId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmailId());
        }
      }
    };
    this.__updateAdapterOfResponseReminder = new EntityDeletionOrUpdateAdapter<ResponseReminder>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and raise an error instead of
        // being skipped. Placeholder 5 is the WHERE key.
        return "UPDATE OR ABORT `response_reminder_table` SET `email_id` = ?,`sender_address` = ?,`request_response` = ?,`enabled` = ? WHERE `email_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResponseReminder value) {
        if (value.getEmailId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEmailId());
        }
        if (value.getSenderAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSenderAddress());
        }
        stmt.bindLong(3, value.getRequestResponse());
        final int _tmp;
        _tmp = value.getEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The WHERE key is bound from the same getEmailId as placeholder 1, so an update never
        // moves a row to another email_id. An entity whose id matches no row changes nothing.
        if (value.getEmailId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmailId());
        }
      }
    };
  }

  @Override
  public Object insert(final ResponseReminder responseReminder,
      Continuation<? super Unit> continuation) {
    // The true flag tells CoroutinesRoom that the callable works inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls the insert back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfResponseReminder.insert(responseReminder);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ResponseReminder responseReminder,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, but it is dropped here, so updating a
          // reminder with no stored row completes without error.
          __updateAdapterOfResponseReminder.handle(responseReminder);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrIgnore(final ResponseReminder responseReminder,
      Continuation<? super Boolean> continuation) {
    // The interface's default insertOrIgnore body runs inside withTransaction, so all the reads
    // and writes it makes share one transaction. Its Boolean result is passed back unchanged.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Boolean>, Object>() {
      @Override
      public Object invoke(Continuation<? super Boolean> continuation) {
        return ResponseReminderDao.DefaultImpls.insertOrIgnore(ResponseReminderDao_Impl.this, responseReminder, continuation);
      }
    }, continuation);
  }

  @Override
  public Object getResponseReminderById(final String emailId,
      Continuation<? super ResponseReminder> continuation) {
    // A null emailId is bound as NULL, and since "= NULL" is never true in SQL, that lookup
    // returns no row.
    final String _sql = "SELECT * FROM response_reminder_table WHERE email_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    final Callable<ResponseReminder> _callable = new Callable<ResponseReminder>() {
      @Override
      public ResponseReminder call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and the lookup throws if the table
          // lacks one of the four columns.
          final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "email_id");
          final int _cursorIndexOfSenderAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_address");
          final int _cursorIndexOfRequestResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "request_response");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final ResponseReminder _result;
          // Only the first matching row is mapped; with no row the call resumes with null.
          if(_cursor.moveToFirst()) {
            final String _tmpEmailId;
            _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            final String _tmpSenderAddress;
            _tmpSenderAddress = _cursor.getString(_cursorIndexOfSenderAddress);
            final int _tmpRequestResponse;
            _tmpRequestResponse = _cursor.getInt(_cursorIndexOfRequestResponse);
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp != 0;
            _result = new ResponseReminder(_tmpEmailId,_tmpSenderAddress,_tmpRequestResponse,_tmpEnabled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping throws. After
          // release the statement must not be bound or run again.
          _cursor.close();
          _statement.release();
        }
      }
    };
    // false runs the read without a transaction.
    return CoroutinesRoom.execute(__db, false, _callable, continuation);
  }

  @Override
  public Object getAllResponseRemindersById(final String emailId,
      Continuation<? super List<ResponseReminder>> continuation) {
    // Same query as getResponseReminderById, but every matching row is collected. No match gives
    // an empty list, not null.
    final String _sql = "SELECT * FROM response_reminder_table WHERE email_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    final Callable<List<ResponseReminder>> _callable = new Callable<List<ResponseReminder>>() {
      @Override
      public List<ResponseReminder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "email_id");
          final int _cursorIndexOfSenderAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_address");
          final int _cursorIndexOfRequestResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "request_response");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          // The list is presized to the cursor's row count, so adding every row never grows it.
          final List<ResponseReminder> _result = new ArrayList<ResponseReminder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ResponseReminder _item;
            final String _tmpEmailId;
            _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            final String _tmpSenderAddress;
            _tmpSenderAddress = _cursor.getString(_cursorIndexOfSenderAddress);
            final int _tmpRequestResponse;
            _tmpRequestResponse = _cursor.getInt(_cursorIndexOfRequestResponse);
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp != 0;
            _item = new ResponseReminder(_tmpEmailId,_tmpSenderAddress,_tmpRequestResponse,_tmpEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
    return CoroutinesRoom.execute(__db, false, _callable, continuation);
  }
}
