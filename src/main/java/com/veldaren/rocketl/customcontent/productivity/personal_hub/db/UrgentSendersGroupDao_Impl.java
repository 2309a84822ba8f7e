/*
 * Carries out the group_table queries. Three statement adapters, built once in the constructor,
 * bind an UrgentSendersGroup's fields for insert, delete and update, and each write method runs
 * its adapter inside its own transaction. The two reads return Flows that Room runs again whenever
 * group_table changes, mapping each row through read.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to group_table, in the form of the generated DAOs.
 */
public final class UrgentSendersGroupDao_Impl implements UrgentSendersGroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UrgentSendersGroup> __insertionAdapterOfUrgentSendersGroup;

  private final EntityDeletionOrUpdateAdapter<UrgentSendersGroup> __deletionAdapterOfUrgentSendersGroup;

  private final EntityDeletionOrUpdateAdapter<UrgentSendersGroup> __updateAdapterOfUrgentSendersGroup;

  public UrgentSendersGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id, email and name in that order. nullif turns an id of 0 into NULL, so a group built
    // with id 0 gets the next AUTOINCREMENT id, while any other id is inserted as given and aborts
    // if that id is already taken.
    this.__insertionAdapterOfUrgentSendersGroup = new EntityInsertionAdapter<UrgentSendersGroup>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `group_table` (`id`,`email`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UrgentSendersGroup value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getEmail());
        stmt.bindString(3, value.getName());
      }
    };
    this.__deletionAdapterOfUrgentSendersGroup = new EntityDeletionOrUpdateAdapter<UrgentSendersGroup>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `group_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UrgentSendersGroup value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUrgentSendersGroup = new EntityDeletionOrUpdateAdapter<UrgentSendersGroup>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value and in the WHERE clause, so the row keeps its id.
        // A group whose id matches no row changes nothing.
        return "UPDATE OR ABORT `group_table` SET `id` = ?,`email` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UrgentSendersGroup value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getEmail());
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public long insert(final UrgentSendersGroup group) {
    // Throws when called within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id, either the one SQLite assigned or the one that was given. If the
      // insert aborts, the exception skips setTransactionSuccessful and endTransaction rolls the
      // write back.
      long _result = __insertionAdapterOfUrgentSendersGroup.insertAndReturnId(group);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UrgentSendersGroup group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUrgentSendersGroup.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UrgentSendersGroup group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id alone: the email and name of the group passed in are not compared, and an
      // unknown id deletes nothing.
      __deletionAdapterOfUrgentSendersGroup.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<UrgentSendersGroup>> getUrgentSendersGroupsForEmail(final String email) {
    // The statement is acquired and bound once, then reused each time the Flow runs the query
    // again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM group_table WHERE email = ?", 1);
    _statement.bindString(1, email);
    // false means the query is not wrapped in a transaction. The table list names what the
    // invalidation tracker watches before it triggers a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"group_table"}, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<UrgentSendersGroup> _result = new ArrayList<UrgentSendersGroup>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(read(_cursor));
        }
        return _result;
      } finally {
        _cursor.close();
      }
    });
  }

  @Override
  public Flow<UrgentSendersGroup> getUrgentSendersGroup(final long groupId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM group_table WHERE id = ?", 1);
    _statement.bindLong(1, groupId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"group_table"}, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Only the first row is read. When there is no row, for example after the group is
        // deleted, the Flow emits null.
        return _cursor.moveToFirst() ? read(_cursor) : null;
      } finally {
        _cursor.close();
      }
    });
  }

  private static UrgentSendersGroup read(Cursor _cursor) {
    // Columns are looked up by name, so the column order of SELECT * does not matter, and a
    // missing column throws.
    return new UrgentSendersGroup(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "email")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")));
  }
}
