/*
 * Opens and manages the watchlist's SQLite database for Room: it builds the open helper whose
 * callback creates, checks and drops stocks_table, sets up change tracking for that table, empties
 * it on request and hands out one shared DAO. Room calls createOpenHelper with its configuration
 * before the database is first used. On open, the callback stores the database and starts the
 * invalidation tracker before any registered callback runs. The CREATE statement and the column
 * map in onValidateSchema must describe the same table, or the open fails validation.
 */
package com.veldaren.rocketl.customcontent.finance.data.watchlist;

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
 * Room database for stocks_table at schema version 1, in the form of the generated code.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchListRoomDatabase_Impl extends WatchListRoomDatabase {
  // Built on first use by watchListStockDao; volatile so that a thread which sees it non-null also
  // sees a fully built DAO.
  private volatile WatchListStockDao _watchListStockDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1; the two strings at the end are the identity hash and
    // legacy hash that RoomOpenHelper compares with the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // symbol is the primary key, so a second row with the same symbol conflicts, and every
        // column rejects null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stocks_table` (`name` TEXT NOT NULL, `symbol` TEXT NOT NULL, `addedDate` INTEGER NOT NULL, `current` REAL NOT NULL, `high` REAL NOT NULL, `low` REAL NOT NULL, `open` REAL NOT NULL, `previousClose` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `assetType` TEXT NOT NULL, PRIMARY KEY(`symbol`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under Room's fixed row id, so that the next open can check that
        // the schema has not changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f8a1c5e7b9d2f4a6c8e0b1d3f5a7c9e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room rebuilds the table because no migration exists, which the builder allows
        // with fallbackToDestructiveMigration; registered callbacks are told afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `stocks_table`");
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
        // mDatabase is set before the tracker is initialised and before the callbacks run, since
        // either may use the database.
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
        // Each column entry gives its name, type, not-null flag, primary-key position and default;
        // symbol alone has position 1, and 0 marks a column outside the key.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(10);
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("addedDate", new TableInfo.Column("addedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("current", new TableInfo.Column("current", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("high", new TableInfo.Column("high", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("low", new TableInfo.Column("low", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("open", new TableInfo.Column("open", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("previousClose", new TableInfo.Column("previousClose", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("assetType", new TableInfo.Column("assetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("stocks_table", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "stocks_table");
        // Any difference fails the open. For example, current stored as INTEGER instead of REAL
        // does not match, and the message prints both the expected and the found shape.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "stocks_table(com.veldaren.rocketl.customcontent.finance.data.watchlist.WatchListStock).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f8a1c5e7b9d2f4a6c8e0b1d3f5a7c9e", "9e7c5a3f1d0b8e6c4a2f9d7b5e3c1a8f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only stocks_table is observed, since there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stocks_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `stocks_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the delete fails. A full checkpoint writes the write-ahead log back to the
      // main file, and VACUUM, which SQLite refuses inside a transaction, then shrinks that file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WatchListStockDao watchListStockDao() {
    // The first check skips the lock once the DAO exists; the second, inside the lock, keeps two
    // racing threads from each building one.
    if (_watchListStockDao != null) {
      return _watchListStockDao;
    } else {
      synchronized(this) {
        if(_watchListStockDao == null) {
          _watchListStockDao = new WatchListStockDao_Impl(this);
        }
        return _watchListStockDao;
      }
    }
  }
}
