/*
 * Builds the SQLite open helper for a single-table store of searched keywords, and hands out one
 * lazily created DAO per database instance. Room calls createOpenHelper, whose RoomOpenHelper
 * delegate creates the schema on first open and checks the on-disk table against the expected
 * column layout when it opens. It also forwards create, open and destructive-migration events to
 * any registered callbacks. createInvalidationTracker names history_table as the table Room
 * watches for changes. emojisDao returns the shared DAO built on this database.
 */
package com.veldaren.rocketl.localsearch.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.veldaren.rocketl.localsearch.data.dao.SuggestedHistoryDao;
import com.veldaren.rocketl.localsearch.data.dao.SuggestedHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SuggestedHistoryDatabase_Impl extends SuggestedHistoryDatabase {
  // Volatile so the unlocked null check in emojisDao sees a fully built DAO published by another
  // thread; the double-checked locking there depends on it.
  private volatile SuggestedHistoryDao _suggestedHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 1. The first hash passed after it is the same value
    // createAllTables writes into room_master_table, and RoomOpenHelper compares the stored value
    // with these hashes when it opens the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // keyword is the primary key and the only NOT NULL column, so each keyword has at most one
        // row; url, source, last_searched and times_searched may all be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_table` (`keyword` TEXT NOT NULL, `url` TEXT, `source` TEXT, `last_searched` INTEGER, `times_searched` INTEGER, PRIMARY KEY(`keyword`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed, so INSERT OR REPLACE keeps a single identity row instead of adding
        // one per create.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8cae249e72e0a07a905024611a80bcd9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only history_table is dropped and room_master_table is kept; listeners are then told
        // that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `history_table`");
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
        // The open database is stored and the invalidation tracker is set up on it before user
        // onOpen callbacks run, so those callbacks already see a ready database.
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
        // Any FTS sync triggers are removed before migration runs; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout: keyword is primary-key column 1, the other columns are 0 (not in the
        // key), and there are no foreign keys or indices; any difference from the table read from
        // disk fails validation.
        final HashMap<String, TableInfo.Column> _columnsHistoryTable = new HashMap<String, TableInfo.Column>(5);
        _columnsHistoryTable.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTable.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTable.put("last_searched", new TableInfo.Column("last_searched", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryTable.put("times_searched", new TableInfo.Column("times_searched", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryTable = new TableInfo("history_table", _columnsHistoryTable, _foreignKeysHistoryTable, _indicesHistoryTable);
        final TableInfo _existingHistoryTable = TableInfo.read(_db, "history_table");
        if (! _infoHistoryTable.equals(_existingHistoryTable)) {
          // The failure message prints both the expected and the found table descriptions, so a
          // mismatch can be diagnosed column by column.
          return new RoomOpenHelper.ValidationResult(false, "history_table(com.veldaren.rocketl.localsearch.model.HistorySuggestionItem).\n"
                  + " Expected:\n" + _infoHistoryTable + "\n"
                  + " Found:\n" + _existingHistoryTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8cae249e72e0a07a905024611a80bcd9", "e2a93f1a409c81a4ee041bf9f08f12f7");
    // The database file name comes from the Room configuration, and the factory supplied there
    // opens the file with the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so only history_table is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "history_table");
  }

  @Override
  public SuggestedHistoryDao emojisDao() {
    // Fast path with no lock once the DAO exists.
    if (_suggestedHistoryDao != null) {
      return _suggestedHistoryDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads which both saw null create only one
        // DAO.
        if(_suggestedHistoryDao == null) {
          _suggestedHistoryDao = new SuggestedHistoryDao_Impl(this);
        }
        return _suggestedHistoryDao;
      }
    }
  }
}
