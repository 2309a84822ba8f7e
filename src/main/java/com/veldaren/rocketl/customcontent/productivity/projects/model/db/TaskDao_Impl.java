/*
 * Carries out TaskDao against the given RoomDatabase. Insert and delete each run in their own
 * transaction, using adapters that are built once in the constructor and reused on every call. The
 * listing wraps a query in an RxRoom Flowable, which reads task_table again whenever the
 * database's invalidation tracker sees the table change.
 */
package com.veldaren.rocketl.customcontent.productivity.projects.model.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Task;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * Room access to task_table, in the form of the generated DAOs.
 */
public final class TaskDao_Impl implements TaskDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Task> __insertionAdapterOfTask;

  private final EntityDeletionOrUpdateAdapter<Task> __deletionAdapterOfTask;

  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // As for projects, nullif turns the default id of 0 into NULL so that SQLite assigns the
        // next id. Every other column is nullable TEXT.
        return "INSERT OR ABORT INTO `task_table` (`id`,`name`,`project`,`description`,`startDate`,`priority`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getName());
        bindText(stmt, 3, value.getProject());
        bindText(stmt, 4, value.getDescription());
        bindText(stmt, 5, value.getStartDate());
        bindText(stmt, 6, value.getPriority());
      }
    };
    this.__deletionAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // Only id identifies the row, so the other fields of the Task passed in play no part. An
        // id with no matching row deletes nothing and raises no error.
        return "DELETE FROM `task_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Binds NULL for a null string, as the nullable TEXT columns allow, because bindString does not
   * take null.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) stmt.bindNull(index); else stmt.bindString(index, value);
  }

  @Override
  public long insert(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. A failed insert throws before setTransactionSuccessful, so
      // endTransaction rolls the transaction back.
      long _result = __insertionAdapterOfTask.insertAndReturnId(task);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the task's id and runs the DELETE; the count of removed rows it returns is
      // not passed on.
      __deletionAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Task>> getAllTasksForProject(final String project) {
    // The project name fills the single argument slot. Rows whose project is NULL never match,
    // because NULL = ? is never true in SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM task_table WHERE project = ?", 1);
    _statement.bindString(1, project);
    return RxRoom.createFlowable(__db, false, new String[]{"task_table"}, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // The list is sized from the row count, and it is empty, not null, when no rows match.
        final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Task _item = new Task();
          _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
          _item.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
          _item.setProject(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "project")));
          _item.setDescription(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")));
          _item.setStartDate(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "startDate")));
          _item.setPriority(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "priority")));
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
      }
    });
  }
}
