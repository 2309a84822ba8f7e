/*
 * Backs the AudioFileDb Room database, which has one AudioFile table keyed by name. The open
 * helper's delegate creates the tables and the master row. On open it checks the on-disk AudioFile
 * table against the expected columns and passes create, open and destructive-migration events to
 * any registered callbacks. The invalidation tracker watches the AudioFile table, so observers of
 * that table are told when it changes. Schema version 1 and the identity hash passed to
 * RoomOpenHelper must match the master row for an existing file to be accepted without migration.
 */
package com.veldaren.rocketl.customcontent.mindful.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AudioFileDb_Impl extends AudioFileDb {
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two trailing strings are the identity hash and the legacy hash. RoomOpenHelper compares
    // them with the hash stored in room_master_table to detect a schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // name is the primary key and all three columns are NOT NULL, so inserting a duplicate
        // name or a null field violates a constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AudioFile` (`name` TEXT NOT NULL, `category` TEXT NOT NULL, `filePath` TEXT NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, even if creation runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1acbea258563c605456428a045f39dfd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the AudioFile table is dropped. Callbacks are then told of the destructive
        // migration so they can react to the lost rows.
        _db.execSQL("DROP TABLE IF EXISTS `AudioFile`");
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
        // The database is stored before the tracker is initialised and before callbacks run, so
        // both can rely on it being open.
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
        // Sync triggers are cleared before migration runs so that they do not fire during schema
        // changes.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAudioFile = new HashMap<String, TableInfo.Column>(3);
        // The arguments are name, type, not-null and primary-key position. 1 marks name as the
        // only key column, 0 marks a column outside the key, and the default value is null.
        _columnsAudioFile.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioFile.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioFile.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioFile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioFile = new TableInfo("AudioFile", _columnsAudioFile, _foreignKeysAudioFile, _indicesAudioFile);
        final TableInfo _existingAudioFile = TableInfo.read(_db, "AudioFile");
        // Any mismatch, such as a missing column, a changed type or an extra index, produces a
        // failed result whose message lists the expected and the found table side by side.
        if (! _infoAudioFile.equals(_existingAudioFile)) {
          return new RoomOpenHelper.ValidationResult(false, "AudioFile(com.veldaren.rocketl.customcontent.mindful.database.AudioFile).\n"
                  + " Expected:\n" + _infoAudioFile + "\n"
                  + " Found:\n" + _existingAudioFile);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1acbea258563c605456428a045f39dfd", "884a8299dfb9ef022b77ea6c661da5e8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite implementation is chosen by whoever
    // built the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty, so only writes to AudioFile itself invalidate
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AudioFile");
  }
}
