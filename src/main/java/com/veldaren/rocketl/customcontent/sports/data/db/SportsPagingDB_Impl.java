/*
 * Opens the SQLite file behind the Room database holding content_feed at schema version 2. Room
 * calls createOpenHelper and createInvalidationTracker while it builds the database. The helper's
 * delegate creates the tables on first open, drops them on a destructive migration, and checks an
 * existing table against the entity's columns on open. The invalidation tracker watches
 * content_feed, which is what lets the DAO's paging sources reload after writes. contentFeedDao
 * hands out a single DAO for each database instance.
 */
package com.veldaren.rocketl.customcontent.sports.data.db;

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
 * Room database for the content_feed table at schema version 2; a row's content object is kept as
 * JSON. Written in the form of the generated
 * SuggestedHistoryDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SportsPagingDB_Impl extends SportsPagingDB {
  // volatile so that the double-checked lock in contentFeedDao shows other threads a fully built
  // DAO.
  private volatile ContentFeedDao _contentFeedDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) sets the schema version. The two strings at the end are the identity hash and
    // the legacy hash that RoomOpenHelper checks against room_master_table to spot a changed
    // schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns match the entity: an autoincrement id, a nullable tag, and NOT NULL
        // contentType and contentObject text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_feed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rank` INTEGER NOT NULL, `tag` TEXT, `contentType` TEXT NOT NULL, `contentObject` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash in Room's fixed master-table row, where the next open reads it
        // back for comparison.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2c5e8a1d4f7b0e3a6c9d2f5b8e1a4c70')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration. After the table is dropped, each registered callback
        // hears onDestructiveMigration, and RoomOpenHelper then creates the tables again.
        _db.execSQL("DROP TABLE IF EXISTS `content_feed`");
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
        // The database is stored before the tracker is set up, because the tracker and the
        // callbacks work on this open connection.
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
        // Holds the columns the entity expects; id alone has primary-key position 1, and 0 marks
        // the other columns as outside the key.
        final HashMap<String, TableInfo.Column> _columnsContentFeed = new HashMap<String, TableInfo.Column>(5);
        _columnsContentFeed.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentFeed.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentFeed.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentFeed.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContentFeed.put("contentObject", new TableInfo.Column("contentObject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoContentFeed = new TableInfo("content_feed", _columnsContentFeed, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingContentFeed = TableInfo.read(_db, "content_feed");
        // On a mismatch the result carries both table descriptions and opening fails; a match lets
        // the open go ahead.
        if (! _infoContentFeed.equals(_existingContentFeed)) {
          return new RoomOpenHelper.ValidationResult(false, "content_feed(com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedEntity).\n"
                  + " Expected:\n" + _infoContentFeed + "\n"
                  + " Found:\n" + _existingContentFeed);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2c5e8a1d4f7b0e3a6c9d2f5b8e1a4c70", "9e2b5d8a1c4f7e0b3d6a9c2e5f8b1d43");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The open helper comes from the configured factory, which is framework SQLite unless the
    // builder set another.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only content_feed is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content_feed");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE empties the table and keeps its schema, so the DAO's statements stay valid.
      _db.execSQL("DELETE FROM `content_feed`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint moves the changes into the main
      // file. VACUUM runs only when no outer transaction is still open, because SQLite rejects
      // VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ContentFeedDao contentFeedDao() {
    if (_contentFeedDao != null) {
      return _contentFeedDao;
    } else {
      // The second null check under the lock stops two threads that both saw null from building
      // two DAOs.
      synchronized(this) {
        if(_contentFeedDao == null) {
          _contentFeedDao = new ContentFeedDao_Impl(this);
        }
        return _contentFeedDao;
      }
    }
  }
}
