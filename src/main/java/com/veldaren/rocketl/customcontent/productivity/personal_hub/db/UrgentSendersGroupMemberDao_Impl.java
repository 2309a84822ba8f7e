/*
 * Runs the group_member queries. The constructor builds an insert adapter and a delete adapter
 * that bind a member's fields, and each write runs in its own transaction. The read is a Flow of
 * one group's members that Room runs again after every change to group_member.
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
 * Room access to group_member, in the form of the generated DAOs.
 */
public final class UrgentSendersGroupMemberDao_Impl implements UrgentSendersGroupMemberDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UrgentSendersGroupMember> __insertionAdapterOfUrgentSendersGroupMember;

  private final EntityDeletionOrUpdateAdapter<UrgentSendersGroupMember> __deletionAdapterOfUrgentSendersGroupMember;

  public UrgentSendersGroupMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUrgentSendersGroupMember = new EntityInsertionAdapter<UrgentSendersGroupMember>(__db) {
      @Override
      public String createQuery() {
        // Binds id, email and groupId. nullif makes an id of 0 NULL so that AUTOINCREMENT picks
        // the id: a member built with id 0 comes back from insert with its new row id.
        return "INSERT OR ABORT INTO `group_member` (`id`,`email`,`groupId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UrgentSendersGroupMember value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getEmail());
        stmt.bindLong(3, value.getGroupId());
      }
    };
    this.__deletionAdapterOfUrgentSendersGroupMember = new EntityDeletionOrUpdateAdapter<UrgentSendersGroupMember>(__db) {
      @Override
      public String createQuery() {
        // A member is deleted by id alone, whatever its email or groupId.
        return "DELETE FROM `group_member` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UrgentSendersGroupMember value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public long insert(final UrgentSendersGroupMember member) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An aborted insert throws before setTransactionSuccessful, so endTransaction rolls the
      // write back.
      long _result = __insertionAdapterOfUrgentSendersGroupMember.insertAndReturnId(member);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UrgentSendersGroupMember member) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUrgentSendersGroupMember.handle(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<UrgentSendersGroupMember>> getUrgentSendersGroupMembers(final long groupId) {
    // The statement is bound once and reused each time the query runs again. Any write to
    // group_member, even one for another group, makes the query run again and the Flow emit again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM group_member WHERE groupId = ?", 1);
    _statement.bindLong(1, groupId);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"group_member"}, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // The list is sized to the row count, and an unknown groupId yields an empty list, not
        // null.
        final List<UrgentSendersGroupMember> _result = new ArrayList<UrgentSendersGroupMember>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          // Columns are read by name, and a missing column throws.
          _result.add(new UrgentSendersGroupMember(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "email")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "groupId"))));
        }
        return _result;
      } finally {
        _cursor.close();
      }
    });
  }
}
