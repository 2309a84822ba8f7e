/*
 * Carries out RecurringReminderDOWDao with coroutines. Each suspend method becomes a Java method
 * that takes a Continuation and hands its block to CoroutinesRoom.execute, which runs the block on
 * Room's background executors and resumes the caller with the result. A row holds only a reminder
 * id and a dow value, both bound as given, with no generated key.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.RecurringReminderDOW;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to recurring_reminders_dow_table, in the form of the generated DAOs.
 */
public final class RecurringReminderDOWDao_Impl implements RecurringReminderDOWDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecurringReminderDOW> __insertionAdapterOfRecurringReminderDOW;

  public RecurringReminderDOWDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecurringReminderDOW = new EntityInsertionAdapter<RecurringReminderDOW>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here: both values are written exactly as given, so a reminder_id of 0
        // is stored as 0.
        return "INSERT OR ABORT INTO `recurring_reminders_dow_table` (`reminder_id`,`dow`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecurringReminderDOW value) {
        stmt.bindLong(1, value.getReminder_id());
        stmt.bindLong(2, value.getDow());
      }
    };
  }

  @Override
  public Object insert(final RecurringReminderDOW dow, final Continuation<? super Unit> continuation) {
    // Passing true makes CoroutinesRoom run the block on its transaction dispatcher, which matches
    // the explicit transaction inside the block.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfRecurringReminderDOW.insert(dow);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object getDOWForReminder(final long reminderId, final Continuation<? super List<RecurringReminderDOW>> continuation) {
    // Each call acquires a new statement, binds the reminder id and releases the statement once
    // the block has read the rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recurring_reminders_dow_table WHERE reminder_id = ?", 1);
    _statement.bindLong(1, reminderId);
    return CoroutinesRoom.execute(__db, false, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // One object is built per row, from reminder_id and dow in constructor order. No matching
        // rows gives an empty list.
        final List<RecurringReminderDOW> _result = new ArrayList<RecurringReminderDOW>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(new RecurringReminderDOW(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_id")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "dow"))));
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }
}
