/*
 * Implements the blocked-sender DAO over the one-column blocked_email table. Each write runs its
 * prepared adapter statement inside its own transaction on the calling thread, and the read runs a
 * SELECT and maps each row to a BlockedEmail. All three methods are blocking and assert that they
 * are not inside a suspending transaction.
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

import com.veldaren.rocketl.customcontent.productivity.email.vo.BlockedEmail;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of BlockedEmailDao over the blocked_email table that InboxDatabase_Impl
 * creates.
 */
public final class BlockedEmailDao_Impl implements BlockedEmailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BlockedEmail> __insertionAdapterOfBlockedEmail;

  private final EntityDeletionOrUpdateAdapter<BlockedEmail> __deletionAdapterOfBlockedEmail;

  public BlockedEmailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlockedEmail = new EntityInsertionAdapter<BlockedEmail>(__db) {
      @Override
      public String createQuery() {
        // Before inserting, OR REPLACE deletes any row whose constraint the new sender collides
        // with, which is how blocking twice keeps one row.
        return "INSERT OR REPLACE INTO `blocked_email` (`sender`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockedEmail value) {
        stmt.bindString(1, value.getEmailSender());
      }
    };
    this.__deletionAdapterOfBlockedEmail = new EntityDeletionOrUpdateAdapter<BlockedEmail>(__db) {
      @Override
      public String createQuery() {
        // A sender that is not stored matches no row, and the delete changes nothing.
        return "DELETE FROM `blocked_email` WHERE `sender` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockedEmail value) {
        stmt.bindString(1, value.getEmailSender());
      }
    };
  }

  @Override
  public void insert(final BlockedEmail blockedEmail) {
    // Room throws here if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlockedEmail.insert(blockedEmail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BlockedEmail blockedEmail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBlockedEmail.handle(blockedEmail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BlockedEmail> getBlockedEmail() {
    final String _sql = "SELECT * FROM blocked_email";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column index is resolved once before the loop; a schema without sender throws here.
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final List<BlockedEmail> _result = new ArrayList<BlockedEmail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new BlockedEmail(_cursor.getString(_cursorIndexOfSender)));
      }
      // The result is never null: an empty table gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back to Room's shared pool, so it must not be used after this.
      _statement.release();
    }
  }
}
