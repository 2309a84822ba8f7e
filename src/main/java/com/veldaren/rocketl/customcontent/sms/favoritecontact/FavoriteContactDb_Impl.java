/*
 * Opens the favourite contacts store as a Room database. On first creation the open helper creates
 * the FavoriteContact table and records the schema's identity hash. On every open it hands the
 * database to the invalidation tracker, so queries observing FavoriteContact rerun after writes.
 * The helper also checks the table against the expected columns. favoriteContactDao gives out one
 * lazily built DAO per database.
 */
package com.veldaren.rocketl.customcontent.sms.favoritecontact;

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
 * Room database for the favourite contacts at schema version 1. Written in the form of the
 * generated SuggestedHistoryDatabase_Impl; the table is named FavoriteContact, as the queries of
 * the generated FavoriteContactDao_Impl read it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteContactDb_Impl extends FavoriteContactDb {
  // volatile lets the unlocked read in favoriteContactDao see a fully built DAO written by another
  // thread.
  private volatile FavoriteContactDao _favoriteContactDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version that Room compares with the file's stored
    // version to decide on migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // readState is the only NOT NULL column, which the validation below mirrors; SQLite fills
        // in contactId when a row is inserted with it null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteContact` (`contactId` INTEGER PRIMARY KEY AUTOINCREMENT, `contactName` TEXT, `contactAddress` TEXT, `contactPhotoUri` TEXT, `timesContacted` INTEGER, `lastContacted` INTEGER, `readState` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the first one passed to RoomOpenHelper below; the two must
        // match or the open is refused.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c8e1a5f7b9d2e4c6a8f0b1d3e5a7c92')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FavoriteContact`");
        // Callbacks registered on the builder learn of a destructive migration after the table is
        // gone.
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
        // The database is stored and change tracking is set up before the callbacks run, so a
        // callback's queries already take part in invalidation.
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
        final HashMap<String, TableInfo.Column> _columnsFavoriteContact = new HashMap<String, TableInfo.Column>(7);
        // A primary key position of 1 marks contactId as the sole key column; 0 means a column is
        // not in the key.
        _columnsFavoriteContact.put("contactId", new TableInfo.Column("contactId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteContact.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteContact.put("contactAddress", new TableInfo.Column("contactAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteContact.put("contactPhotoUri", new TableInfo.Column("contactPhotoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteContact.put("timesContacted", new TableInfo.Column("timesContacted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteContact.put("lastContacted", new TableInfo.Column("lastContacted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoriteContact.put("readState", new TableInfo.Column("readState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoFavoriteContact = new TableInfo("FavoriteContact", _columnsFavoriteContact, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Any difference in a column's type, nullability or key position, or in foreign keys or
        // indices, fails validation, and the message shows both layouts.
        final TableInfo _existingFavoriteContact = TableInfo.read(_db, "FavoriteContact");
        if (! _infoFavoriteContact.equals(_existingFavoriteContact)) {
          return new RoomOpenHelper.ValidationResult(false, "FavoriteContact(com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContact).\n"
                  + " Expected:\n" + _infoFavoriteContact + "\n"
                  + " Found:\n" + _existingFavoriteContact);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3c8e1a5f7b9d2e4c6a8f0b1d3e5a7c92", "9e7c5a3f1d8b6e4a2c0f9d7b5e3a1c68");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, FavoriteContact is the only table the tracker watches.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FavoriteContact");
  }

  @Override
  public void clearAllTables() {
    // Unless main thread queries were allowed, calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FavoriteContact`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the delete failed; the checkpoint moves logged changes into the main file
      // so VACUUM can reclaim freed pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while one is still open on this
      // connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FavoriteContactDao favoriteContactDao() {
    // The lock is taken only while no DAO exists yet.
    if (_favoriteContactDao != null) {
      return _favoriteContactDao;
    } else {
      synchronized(this) {
        if(_favoriteContactDao == null) {
          _favoriteContactDao = new FavoriteContactDao_Impl(this);
        }
        return _favoriteContactDao;
      }
    }
  }
}
