/*
 * Sets up Room statements for user labels in user_label_table, where a row is identified by the
 * pair of label id and account. The constructor stores the database handle and builds an
 * insert-or-replace, a delete and an update adapter. Each adapter binds the entity's getters in
 * placeholder order, with null strings bound as SQL NULL.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.email.vo.UserLabel;

public final class UserLabelDao_Impl implements UserLabelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserLabel> __insertionAdapterOfUserLabel;

  private final EntityDeletionOrUpdateAdapter<UserLabel> __deletionAdapterOfUserLabel;

  private final EntityDeletionOrUpdateAdapter<UserLabel> __updateAdapterOfUserLabel;

  public UserLabelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserLabel = new EntityInsertionAdapter<UserLabel>(__db) {
      @Override
      public String createQuery() {
        // getLabelId feeds the id column. OR REPLACE overwrites an existing label that has the
        // same key instead of failing.
        return "INSERT OR REPLACE INTO `user_label_table` (`id`,`account`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLabel value) {
        if (value.getLabelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabelId());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__deletionAdapterOfUserLabel = new EntityDeletionOrUpdateAdapter<UserLabel>(__db) {
      @Override
      public String createQuery() {
        // Both key parts must match, so the same label id under another account is left alone. A
        // null in either part binds NULL, which matches no row.
        return "DELETE FROM `user_label_table` WHERE `id` = ? AND `account` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLabel value) {
        if (value.getLabelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabelId());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
      }
    };
    this.__updateAdapterOfUserLabel = new EntityDeletionOrUpdateAdapter<UserLabel>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 4 and 5 repeat the id and account from the same entity, so an update keeps
        // the row's key and in effect changes only the name.
        return "UPDATE OR ABORT `user_label_table` SET `id` = ?,`account` = ?,`name` = ? WHERE `id` = ? AND `account` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLabel value) {
        if (value.getLabelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabelId());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // The WHERE key is bound again here, separately from placeholders 1 and 2, because each
        // placeholder takes its own value.
        if (value.getLabelId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabelId());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAccount());
        }
      }
    };
  }
}
