/*
 * Builds the SQLite open helper, invalidation tracker and DAOs for a Room database of two content
 * tables, coupon_table and merchant_table. On first creation, createAllTables makes each table,
 * its FTS4 external-content table and four triggers that mirror every insert, update and delete
 * into that index. Migrations drop those triggers before they run and recreate them afterwards.
 * Each open checks both content tables against the expected columns. Each DAO is built lazily,
 * once, and shares this database.
 */
package com.veldaren.rocketl.customcontent.coupons.data.database;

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

/**
 * Room database for coupon_table and merchant_table at schema version 1, each with a full-text
 * table over the column its search matches (offer, merchant) that triggers keep in step. Written in
 * the form of the generated SuggestedHistoryDatabase_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CombinedDatabase_Impl extends CombinedDatabase {
  // The field is volatile so that a DAO built under the lock in getCouponsDao is fully visible to
  // threads taking the unlocked fast path.
  private volatile CouponsDao _couponsDao;

  private volatile MerchantsDao _merchantsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The schema is version 1. The first string after the delegate is the identity hash, and it
    // must equal the value createAllTables writes into room_master_table, since Room compares the
    // two when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, id is the text primary key, and favorite is stored as an
        // integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coupon_table` (`id` TEXT NOT NULL, `category` TEXT NOT NULL, `code` TEXT NOT NULL, `dealtype` TEXT NOT NULL, `enddate` TEXT NOT NULL, `logo` TEXT NOT NULL, `merchant` TEXT NOT NULL, `merchantid` TEXT NOT NULL, `offer` TEXT NOT NULL, `restriction` TEXT NOT NULL, `startdate` TEXT NOT NULL, `url` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This external-content FTS4 table indexes only id and offer and reads full rows from
        // coupon_table, so each index entry's docid must equal the coupon row's rowid, which the
        // triggers below keep true.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `coupon_table_fts` USING FTS4(`id` TEXT NOT NULL, `offer` TEXT NOT NULL, content=`coupon_table`)");
        // An update is mirrored in two steps: this trigger removes the old index entry by the old
        // rowid, and the AFTER UPDATE trigger inserts the new one. Changing a coupon's offer
        // therefore replaces its single index entry instead of adding a second.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_coupon_table_fts_BEFORE_UPDATE BEFORE UPDATE ON `coupon_table` BEGIN DELETE FROM `coupon_table_fts` WHERE `docid`=OLD.`rowid`; END");
        // Deletes, including those run by clearAllTables, remove the matching index entry first.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_coupon_table_fts_BEFORE_DELETE BEFORE DELETE ON `coupon_table` BEGIN DELETE FROM `coupon_table_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_coupon_table_fts_AFTER_UPDATE AFTER UPDATE ON `coupon_table` BEGIN INSERT INTO `coupon_table_fts`(`docid`, `id`, `offer`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`offer`); END");
        // A new row is indexed under its own rowid, so full-text hits join back to coupon_table.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_coupon_table_fts_AFTER_INSERT AFTER INSERT ON `coupon_table` BEGIN INSERT INTO `coupon_table_fts`(`docid`, `id`, `offer`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`offer`); END");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `merchant_table` (`id` TEXT NOT NULL, `merchant` TEXT NOT NULL, `website` TEXT NOT NULL, `slug` TEXT NOT NULL, `url` TEXT NOT NULL, `country` TEXT NOT NULL, `logo` TEXT NOT NULL, `category` TEXT NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Merchants use the same scheme as coupons, indexing the merchant name.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `merchant_table_fts` USING FTS4(`id` TEXT NOT NULL, `merchant` TEXT NOT NULL, content=`merchant_table`)");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_merchant_table_fts_BEFORE_UPDATE BEFORE UPDATE ON `merchant_table` BEGIN DELETE FROM `merchant_table_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_merchant_table_fts_BEFORE_DELETE BEFORE DELETE ON `merchant_table` BEGIN DELETE FROM `merchant_table_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_merchant_table_fts_AFTER_UPDATE AFTER UPDATE ON `merchant_table` BEGIN INSERT INTO `merchant_table_fts`(`docid`, `id`, `merchant`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`merchant`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_merchant_table_fts_AFTER_INSERT AFTER INSERT ON `merchant_table` BEGIN INSERT INTO `merchant_table_fts`(`docid`, `id`, `merchant`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`merchant`); END");
        // This is Room's bookkeeping table; the single row with id 42 holds the identity hash that
        // is compared on each open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c0a9f1b7d3e24d6a8b5f0e1c2d3a4b51')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // In SQLite, dropping a table also drops its triggers, so the eight sync triggers go with
        // the two content tables.
        _db.execSQL("DROP TABLE IF EXISTS `coupon_table`");
        _db.execSQL("DROP TABLE IF EXISTS `coupon_table_fts`");
        _db.execSQL("DROP TABLE IF EXISTS `merchant_table`");
        _db.execSQL("DROP TABLE IF EXISTS `merchant_table_fts`");
        // Callbacks hear of the destructive migration only after all four drops have run.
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
        // The database is stored and the tracker set up before user callbacks run, so queries and
        // observers work inside a callback.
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
        // The sync triggers are removed before the migration steps run, so copying or altering a
        // content table does not fire them into an FTS table that may itself be changing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // These statements must stay identical to the trigger statements in createAllTables; they
        // restore syncing for both FTS tables after migration.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_coupon_table_fts_BEFORE_UPDATE BEFORE UPDATE ON `coupon_table` BEGIN DELETE FROM `coupon_table_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_coupon_table_fts_BEFORE_DELETE BEFORE DELETE ON `coupon_table` BEGIN DELETE FROM `coupon_table_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_coupon_table_fts_AFTER_UPDATE AFTER UPDATE ON `coupon_table` BEGIN INSERT INTO `coupon_table_fts`(`docid`, `id`, `offer`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`offer`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_coupon_table_fts_AFTER_INSERT AFTER INSERT ON `coupon_table` BEGIN INSERT INTO `coupon_table_fts`(`docid`, `id`, `offer`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`offer`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_merchant_table_fts_BEFORE_UPDATE BEFORE UPDATE ON `merchant_table` BEGIN DELETE FROM `merchant_table_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_merchant_table_fts_BEFORE_DELETE BEFORE DELETE ON `merchant_table` BEGIN DELETE FROM `merchant_table_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_merchant_table_fts_AFTER_UPDATE AFTER UPDATE ON `merchant_table` BEGIN INSERT INTO `merchant_table_fts`(`docid`, `id`, `merchant`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`merchant`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_merchant_table_fts_AFTER_INSERT AFTER INSERT ON `merchant_table` BEGIN INSERT INTO `merchant_table_fts`(`docid`, `id`, `merchant`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`merchant`); END");
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column lists its name, SQL type, NOT NULL flag, position in the primary key (1 for
        // id, 0 elsewhere) and default value; the map holds all 13 columns.
        final HashMap<String, TableInfo.Column> _columnsCouponTable = new HashMap<String, TableInfo.Column>(13);
        _columnsCouponTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("dealtype", new TableInfo.Column("dealtype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("enddate", new TableInfo.Column("enddate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("merchant", new TableInfo.Column("merchant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("merchantid", new TableInfo.Column("merchantid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("offer", new TableInfo.Column("offer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("restriction", new TableInfo.Column("restriction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("startdate", new TableInfo.Column("startdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCouponTable = new TableInfo("coupon_table", _columnsCouponTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // The existing schema is read from the live file. Equality fails on any difference in
        // column, type, nullability or key, and also when the table has an extra column.
        final TableInfo _existingCouponTable = TableInfo.read(_db, "coupon_table");
        if (! _infoCouponTable.equals(_existingCouponTable)) {
          // Validation stops at the first table that differs, and Room rejects the open with this
          // message showing the expected and found schemas.
          return new RoomOpenHelper.ValidationResult(false, "coupon_table(com.veldaren.rocketl.customcontent.coupons.data.models.Coupon).\n"
                  + " Expected:\n" + _infoCouponTable + "\n"
                  + " Found:\n" + _existingCouponTable);
        }
        // The nine merchant columns follow the same pattern as the coupon columns.
        final HashMap<String, TableInfo.Column> _columnsMerchantTable = new HashMap<String, TableInfo.Column>(9);
        _columnsMerchantTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchantTable.put("merchant", new TableInfo.Column("merchant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchantTable.put("website", new TableInfo.Column("website", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchantTable.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchantTable.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchantTable.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchantTable.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchantTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMerchantTable.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMerchantTable = new TableInfo("merchant_table", _columnsMerchantTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMerchantTable = TableInfo.read(_db, "merchant_table");
        if (! _infoMerchantTable.equals(_existingMerchantTable)) {
          return new RoomOpenHelper.ValidationResult(false, "merchant_table(com.veldaren.rocketl.customcontent.coupons.data.models.Merchant).\n"
                  + " Expected:\n" + _infoMerchantTable + "\n"
                  + " Found:\n" + _existingMerchantTable);
        }
        // This is reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c0a9f1b7d3e24d6a8b5f0e1c2d3a4b51", "5e7d2c1b0a9f8e7d6c5b4a3f2e1d0c9b");
    // The helper takes the database name and factory from Room's configuration; the callback above
    // is what runs create, migrate, validate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Each FTS table is mapped to its content table, so an observer of coupon_table_fts is also
    // told of writes to coupon_table, which are the only way its rows change.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(2);
    _shadowTablesMap.put("coupon_table_fts", "coupon_table");
    _shadowTablesMap.put("merchant_table_fts", "merchant_table");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All four tables are tracked, and there are no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "coupon_table", "coupon_table_fts", "merchant_table", "merchant_table_fts");
  }

  @Override
  public void clearAllTables() {
    // Clearing runs blocking SQL, so it must be called off the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so neither table is cleared unless the other is too;
      // the delete triggers empty the FTS tables in the same step.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `coupon_table`");
      _db.execSQL("DELETE FROM `merchant_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies the log into the main file before
      // VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CouponsDao getCouponsDao() {
    // Once the DAO exists, this fast path returns it without a lock; the null check inside the
    // lock stops two threads from creating two instances.
    if (_couponsDao != null) {
      return _couponsDao;
    } else {
      synchronized(this) {
        if(_couponsDao == null) {
          _couponsDao = new CouponsDao_Impl(this);
        }
        return _couponsDao;
      }
    }
  }

  @Override
  public MerchantsDao getMerchantsDao() {
    // This uses the same lazy, once-only creation as getCouponsDao.
    if (_merchantsDao != null) {
      return _merchantsDao;
    } else {
      synchronized(this) {
        if(_merchantsDao == null) {
          _merchantsDao = new MerchantsDao_Impl(this);
        }
        return _merchantsDao;
      }
    }
  }
}
