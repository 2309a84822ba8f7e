/*
 * Opens the SQLite file for the urgent-sender groups through Room. createOpenHelper wires a
 * delegate that creates, drops and checks the two tables, and each DAO getter hands out one DAO
 * per database, built on first use. On first open the delegate creates group_table, group_member
 * and Room's master table. On each open it records the database, starts the invalidation tracker
 * and then runs the registered callbacks. The tracker from createInvalidationTracker watches both
 * tables, so the DAO Flows query again after writes, and clearAllTables empties both tables in one
 * transaction before compacting the file.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database for group_table and group_member at schema version 1, in the form of the generated
 * code.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UrgentSendersDatabase_Impl extends UrgentSendersDatabase {
  // Written once, under this database's lock, in urgentSendersGroupDao; volatile so that a thread
  // reading it without the lock sees a fully built DAO.
  private volatile UrgentSendersGroupDao _urgentSendersGroupDao;

  private volatile UrgentSendersGroupMemberDao _urgentSendersGroupMemberDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version. The two strings at the end of this call
    // are the identity hashes that RoomOpenHelper compares with the hash stored in
    // room_master_table when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT NOT NULL, `name` TEXT NOT NULL)");
        // groupId is a plain INTEGER with no foreign key or index, so the database itself does not
        // tie a member row to a group row, and deleting a group leaves its member rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT NOT NULL, `groupId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3f8a2d6e1b9c4f7a0d5e8b2c6f1a9d4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here, and the callbacks hear of the destructive
        // migration only after both drops.
        _db.execSQL("DROP TABLE IF EXISTS `group_table`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the callbacks run, so a callback's
        // onOpen already sees a working database whose changes are tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column is given as type, not-null flag, primary-key position (1 for id, 0
        // otherwise) and no default value.
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(3);
        _columnsGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoGroup = new TableInfo("group_table", _columnsGroup, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingGroup = TableInfo.read(_db, "group_table");
        // group_table is checked first, so when both tables differ only its mismatch is reported.
        // The message lists the expected and the found table info, and a false result makes the
        // open fail.
        if (! _infoGroup.equals(_existingGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "group_table(com.veldaren.rocketl.customcontent.productivity.personal_hub.db.UrgentSendersGroup).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsMember = new HashMap<String, TableInfo.Column>(3);
        _columnsMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMember.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMember = new TableInfo("group_member", _columnsMember, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMember = TableInfo.read(_db, "group_member");
        if (! _infoMember.equals(_existingMember)) {
          return new RoomOpenHelper.ValidationResult(false, "group_member(com.veldaren.rocketl.customcontent.productivity.personal_hub.db.UrgentSendersGroupMember).\n"
                  + " Expected:\n" + _infoMember + "\n"
                  + " Found:\n" + _existingMember);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c3f8a2d6e1b9c4f7a0d5e8b2c6f1a9d4", "4d9a1f6c2b8e5d0a7f3c9e1b6d2a8f5c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only writes to the two named tables notify observers
    // such as the DAO Flows.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "group_table","group_member");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      _db.execSQL("DELETE FROM `group_table`");
      _db.execSQL("DELETE FROM `group_member`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended. VACUUM is skipped while an
      // outer transaction is still open, because SQLite will not vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UrgentSendersGroupDao urgentSendersGroupDao() {
    // The unlocked read serves the usual case. The second check under the lock keeps two threads
    // from each building a DAO.
    if (_urgentSendersGroupDao != null) {
      return _urgentSendersGroupDao;
    } else {
      synchronized(this) {
        if(_urgentSendersGroupDao == null) {
          _urgentSendersGroupDao = new UrgentSendersGroupDao_Impl(this);
        }
        return _urgentSendersGroupDao;
      }
    }
  }

  @Override
  public UrgentSendersGroupMemberDao urgentSendersGroupMemberDao() {
    // Built lazily under the same lock as the group DAO.
    if (_urgentSendersGroupMemberDao != null) {
      return _urgentSendersGroupMemberDao;
    } else {
      synchronized(this) {
        if(_urgentSendersGroupMemberDao == null) {
          _urgentSendersGroupMemberDao = new UrgentSendersGroupMemberDao_Impl(this);
        }
        return _urgentSendersGroupMemberDao;
      }
    }
  }
}
