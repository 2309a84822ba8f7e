/*
 * Carries out ReminderTaskDao with coroutines for reminder_task_table. Insert, update and delete
 * each hand a transaction block to CoroutinesRoom.execute, then resume the caller with the new id,
 * the count of changed rows, or Unit. The adapters that hold their SQL are made once in the
 * constructor. getReminderTasks returns a Flow that runs its query again whenever the invalidation
 * tracker reports a change to the table.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.ReminderTask;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room access to reminder_task_table, in the form of the generated DAOs.
 */
public final class ReminderTaskDao_Impl implements ReminderTaskDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReminderTask> __insertionAdapterOfReminderTask;

  private final EntityDeletionOrUpdateAdapter<ReminderTask> __deletionAdapterOfReminderTask;

  private final EntityDeletionOrUpdateAdapter<ReminderTask> __updateAdapterOfReminderTask;

  public ReminderTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminderTask = new EntityInsertionAdapter<ReminderTask>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, the same pattern the project and task inserts use to
        // get a fresh id; a nonzero id is inserted as given.
        return "INSERT OR ABORT INTO `reminder_task_table` (`id`,`reminder_id`,`name`,`completed`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderTask value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getReminderId());
        stmt.bindString(3, value.getName());
        // completed is stored as 1 for true and 0 for false, and the read in getReminderTasks
        // turns any nonzero value back into true.
        stmt.bindLong(4, value.getCompleted() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfReminderTask = new EntityDeletionOrUpdateAdapter<ReminderTask>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reminder_task_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderTask value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReminderTask = new EntityDeletionOrUpdateAdapter<ReminderTask>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, id included. The id that is set is the same one the WHERE
        // clause matches, so the row keeps its key.
        return "UPDATE OR ABORT `reminder_task_table` SET `id` = ?,`reminder_id` = ?,`name` = ?,`completed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderTask value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getReminderId());
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getCompleted() ? 1 : 0);
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public Object insert(final ReminderTask task, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Returns the new row's id. An insert that fails throws out of the block before
        // setTransactionSuccessful, so the transaction rolls back.
        long _result = __insertionAdapterOfReminderTask.insertAndReturnId(task);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object update(final ReminderTask task, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // handle returns how many rows the UPDATE changed, and update passes that count on: 1 when
        // a row has that id, 0 when none does.
        int _total = __updateAdapterOfReminderTask.handle(task);
        __db.setTransactionSuccessful();
        return _total;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object delete(final ReminderTask task, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // Deletes by id only. The count that handle returns is dropped, and the caller gets Unit.
        __deletionAdapterOfReminderTask.handle(task);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Flow<List<ReminderTask>> getReminderTasks(final long reminderId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminder_task_table WHERE reminder_id = ? ORDER BY id", 1);
    _statement.bindLong(1, reminderId);
    // The Flow runs the query again on each change to reminder_task_table, and ORDER BY id keeps
    // every emitted list in ascending id order.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"reminder_task_table"}, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // The list is empty, not null, when the reminder has no tasks.
        final List<ReminderTask> _result = new ArrayList<ReminderTask>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          // Arguments go in constructor order: id, reminder_id, name, completed.
          _result.add(new ReminderTask(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_id")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "completed")) != 0));
        }
        return _result;
      } finally {
        _cursor.close();
      }
    });
  }
}
