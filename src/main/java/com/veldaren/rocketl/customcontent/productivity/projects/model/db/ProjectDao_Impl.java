/*
 * Carries out ProjectDao against the RoomDatabase it is given, which
 * ProjectsDatabase_Impl.projectDao creates once and shares. Each write runs inside a transaction
 * that endTransaction rolls back unless setTransactionSuccessful was reached, so a statement that
 * throws leaves project_table unchanged. Both reads go through read, which turns the first
 * matching row into a Project.
 */
package com.veldaren.rocketl.customcontent.productivity.projects.model.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Project;

import io.reactivex.Flowable;

/**
 * Room access to project_table, in the form of the generated DAOs.
 */
public final class ProjectDao_Impl implements ProjectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Project> __insertionAdapterOfProject;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNumTasks;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNumTasksCompleted;

  public ProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProject = new EntityInsertionAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new Project, whose id starts at 0, gets the next
        // AUTOINCREMENT id. With OR ABORT, a constraint failure throws instead of replacing a row.
        return "INSERT OR ABORT INTO `project_table` (`id`,`name`,`description`,`project_type`,`numTasks`,`numTasksCompleted`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        // Parameter indexes follow the column order of the INSERT above. Name and description may
        // be null, while the type and the two counts go into NOT NULL columns.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) stmt.bindNull(2); else stmt.bindString(2, value.getName());
        if (value.getDescription() == null) stmt.bindNull(3); else stmt.bindString(3, value.getDescription());
        stmt.bindLong(4, value.getProject_type());
        stmt.bindLong(5, value.getNumTasks());
        stmt.bindLong(6, value.getNumTasksCompleted());
      }
    };
    this.__preparedStmtOfUpdateNumTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE project_table SET numTasks = ? WHERE name = ?";
      }
    };
    this.__preparedStmtOfUpdateNumTasksCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE project_table SET numTasks = ?, numTasksCompleted = ? WHERE name = ?";
      }
    };
  }

  @Override
  public long insert(final Project project) {
    // Room's guard that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id of the new project is returned, for example 1 for the first insert into an
      // empty table.
      long _result = __insertionAdapterOfProject.insertAndReturnId(project);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNumTasks(final String name, final int numTasks) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another call holds it.
    // The finally block gives it back through release, even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNumTasks.acquire();
    // Bind positions follow the order of the ? marks: the count first, then the name.
    _stmt.bindLong(1, numTasks);
    _stmt.bindString(2, name);
    __db.beginTransaction();
    try {
      // An update that changes zero rows, as for an unknown name, is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNumTasks.release(_stmt);
    }
  }

  @Override
  public void updateNumTasksCompleted(final String name, final int numTasks, final int numTasksCompleted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNumTasksCompleted.acquire();
    // Positions are 1 numTasks, 2 numTasksCompleted and 3 name. Both counts are written in one
    // statement, so a reader never sees one count updated without the other.
    _stmt.bindLong(1, numTasks);
    _stmt.bindLong(2, numTasksCompleted);
    _stmt.bindString(3, name);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNumTasksCompleted.release(_stmt);
    }
  }

  @Override
  public Flowable<Project> listenOnProject(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM project_table WHERE name = ? LIMIT 1", 1);
    _statement.bindString(1, name);
    // RxRoom re-runs the read whenever the invalidation tracker reports a change to project_table.
    // The statement is not released after a read (release is false) because each re-run reuses it.
    return RxRoom.createFlowable(__db, false, new String[]{"project_table"}, () -> read(_statement, false));
  }

  @Override
  public Project getProject(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM project_table WHERE name = ? LIMIT 1", 1);
    _statement.bindString(1, name);
    __db.assertNotSuspendingTransaction();
    return read(_statement, true);
  }

  /**
   * Returns the first row as a Project, or null when no row matches. Columns are looked up by
   * name, and a missing column throws.
   */
  private Project read(RoomSQLiteQuery _statement, boolean release) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) return null;
      final Project _item = new Project();
      _item.setId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")));
      _item.setName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
      _item.setDescription(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")));
      _item.setProject_type(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "project_type")));
      _item.setNumTasks(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "numTasks")));
      _item.setNumTasksCompleted(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "numTasksCompleted")));
      return _item;
    } finally {
      _cursor.close();
      if (release) _statement.release();
    }
  }
}
