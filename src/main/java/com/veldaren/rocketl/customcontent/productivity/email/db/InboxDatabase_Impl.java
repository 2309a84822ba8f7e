/*
 * Creates, checks and clears the SQLite schema of nine email tables, and hands out one lazily
 * built DAO per table group. The Room open helper built in createOpenHelper drives the schema
 * work: it calls createAllTables on a fresh file, onValidateSchema to compare each table against
 * its expected shape, and onOpen to enable foreign keys and start invalidation tracking. The table
 * list in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables must be kept in step by hand. Every DAO getter shares this instance and its
 * monitor, so a DAO is built at most once however many threads ask.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class InboxDatabase_Impl extends InboxDatabase {
  /**
   * Each DAO field is volatile so that the unsynchronized first null check in its getter sees a
   * fully constructed DAO written by another thread; the same holds for the eight fields below.
   */
  private volatile EmailDao _emailDao;

  private volatile BlockedEmailDao _blockedEmailDao;

  private volatile EmailInfoDao _emailInfoDao;

  private volatile EmailCacheDao _emailCacheDao;

  private volatile EmailAttachmentDao _emailAttachmentDao;

  private volatile UserLabelDao _userLabelDao;

  private volatile EmailPixelDao _emailPixelDao;

  private volatile ResponseReminderDao _responseReminderDao;

  private volatile ScheduledResponseReminderDao _scheduledResponseReminderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 10 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // version stored in the file to decide between creation, migration and plain opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT means a deleted id is never handed out again. cache_id must name an
        // existing email_cache row, and ON DELETE CASCADE removes an email's row when its cache
        // row goes, but only while foreign keys are enabled, as onOpen does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `email_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cache_id` INTEGER NOT NULL, `email_id` TEXT NOT NULL, `from` TEXT, `to` TEXT, `subject` TEXT, `snippet` TEXT, `body` TEXT, `timestamp` INTEGER, `account` TEXT, `history_id` INTEGER, `thread_id` TEXT, `header_message_id` TEXT, `header_reply_to` TEXT, `header_in_reply_to` TEXT, FOREIGN KEY(`cache_id`) REFERENCES `email_cache`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique pair allows the same email_id under different caches but only once per cache,
        // so inserting email_id "a" twice with cache_id 3 fails while cache_id 3 and 4 both
        // succeed.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_email_table_cache_id_email_id` ON `email_table` (`cache_id`, `email_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_email` (`sender` TEXT NOT NULL, PRIMARY KEY(`sender`))");
        // read and deleted allow NULL, unlike the two response_reminder columns, so code reading
        // this table must handle a missing value for the first two only.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `email_info` (`email_id` TEXT NOT NULL, `read` INTEGER, `deleted` INTEGER, `response_reminder_set` INTEGER NOT NULL, `response_reminder_enabled` INTEGER NOT NULL, PRIMARY KEY(`email_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `email_cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page_token` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `email_attachment` (`attachment_id` TEXT NOT NULL, `email_id` TEXT NOT NULL, `filename` TEXT NOT NULL, `mine_type` TEXT NOT NULL, PRIMARY KEY(`attachment_id`))");
        // The key spans both columns, so one label id may appear once for each account.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_label_table` (`id` TEXT NOT NULL, `account` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`id`, `account`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `email_pixel_table` (`pixel_id` TEXT NOT NULL, `email_id` TEXT, `read_status` INTEGER NOT NULL, `to` TEXT, `subject` TEXT, PRIMARY KEY(`pixel_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `response_reminder_table` (`email_id` TEXT NOT NULL, `sender_address` TEXT NOT NULL, `request_response` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`email_id`))");
        // No column here allows NULL, and id is generated by AUTOINCREMENT, so callers must supply
        // all seven other values on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_response_reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email_id` TEXT NOT NULL, `request_id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `email_sender` TEXT NOT NULL, `email_subject` TEXT NOT NULL, `email_receiver` TEXT NOT NULL, `email_body` TEXT NOT NULL)");
        // The master table sits outside the nine entity tables and is never dropped by
        // dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, and the stored string must equal
        // the first string passed to RoomOpenHelper at the end of this delegate, or opening the
        // file later will fail its identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c9c1c1339f78bdebe8a58b3e0887190f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables are dropped one by one; the order is free because no foreign key check blocks
        // DROP TABLE on a child like email_table while it still references email_cache.
        _db.execSQL("DROP TABLE IF EXISTS `email_table`");
        _db.execSQL("DROP TABLE IF EXISTS `blocked_email`");
        _db.execSQL("DROP TABLE IF EXISTS `email_info`");
        _db.execSQL("DROP TABLE IF EXISTS `email_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `email_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `user_label_table`");
        _db.execSQL("DROP TABLE IF EXISTS `email_pixel_table`");
        _db.execSQL("DROP TABLE IF EXISTS `response_reminder_table`");
        _db.execSQL("DROP TABLE IF EXISTS `scheduled_response_reminder`");
        // Listeners learn of the destructive migration only after all nine tables are gone, so
        // they see an empty schema that createAllTables has not yet rebuilt.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, letting each registered callback seed or
        // inspect the fresh schema in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before anything else so that the invalidation tracker and the callbacks
        // below can already reach the open database through this instance.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so without this the
        // cascade from email_cache to email_table and the cache_id check would be silently
        // skipped.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Installs the tracker's triggers on this connection; it needs the table names from
        // createInvalidationTracker to exist, which is why it follows schema creation or
        // validation.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are removed before any migration so they cannot fire against tables
        // mid-change.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation builds the expected shape of each table, reads the actual shape from the file
        // with TableInfo.read, and stops at the first table that differs. Each Column takes its
        // name, SQL type, whether it is NOT NULL, its place in the primary key (0 if not part of
        // it) and a default value, here always null.
        final HashMap<String, TableInfo.Column> _columnsEmailTable = new HashMap<String, TableInfo.Column>(15);
        // A key position of 1 marks id as the first and only primary key column of email_table.
        _columnsEmailTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("cache_id", new TableInfo.Column("cache_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("email_id", new TableInfo.Column("email_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("snippet", new TableInfo.Column("snippet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("history_id", new TableInfo.Column("history_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("thread_id", new TableInfo.Column("thread_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("header_message_id", new TableInfo.Column("header_message_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("header_reply_to", new TableInfo.Column("header_reply_to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTable.put("header_in_reply_to", new TableInfo.Column("header_in_reply_to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailTable = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments mirror the CREATE TABLE clause: parent table, ON DELETE action CASCADE, ON
        // UPDATE action NO ACTION, then child columns matched to parent columns by position.
        _foreignKeysEmailTable.add(new TableInfo.ForeignKey("email_cache", "CASCADE", "NO ACTION",Arrays.asList("cache_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEmailTable = new HashSet<TableInfo.Index>(1);
        // The index entry repeats the name, the unique flag and the column order from the CREATE
        // UNIQUE INDEX statement; a differently named or ordered index on the device would fail
        // the comparison.
        _indicesEmailTable.add(new TableInfo.Index("index_email_table_cache_id_email_id", true, Arrays.asList("cache_id","email_id")));
        final TableInfo _infoEmailTable = new TableInfo("email_table", _columnsEmailTable, _foreignKeysEmailTable, _indicesEmailTable);
        final TableInfo _existingEmailTable = TableInfo.read(_db, "email_table");
        // A mismatch returns false with both shapes in the message, so the failure shows which
        // column, key or index differs instead of just the table name.
        if (! _infoEmailTable.equals(_existingEmailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "email_table(com.veldaren.rocketl.customcontent.productivity.email.vo.Email).\n"
                  + " Expected:\n" + _infoEmailTable + "\n"
                  + " Found:\n" + _existingEmailTable);
        }
        final HashMap<String, TableInfo.Column> _columnsBlockedEmail = new HashMap<String, TableInfo.Column>(1);
        _columnsBlockedEmail.put("sender", new TableInfo.Column("sender", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets are still passed so that a foreign key or index present on the device but
        // absent here also counts as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedEmail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockedEmail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockedEmail = new TableInfo("blocked_email", _columnsBlockedEmail, _foreignKeysBlockedEmail, _indicesBlockedEmail);
        final TableInfo _existingBlockedEmail = TableInfo.read(_db, "blocked_email");
        if (! _infoBlockedEmail.equals(_existingBlockedEmail)) {
          return new RoomOpenHelper.ValidationResult(false, "blocked_email(com.veldaren.rocketl.customcontent.productivity.email.vo.BlockedEmail).\n"
                  + " Expected:\n" + _infoBlockedEmail + "\n"
                  + " Found:\n" + _existingBlockedEmail);
        }
        final HashMap<String, TableInfo.Column> _columnsEmailInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsEmailInfo.put("email_id", new TableInfo.Column("email_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailInfo.put("read", new TableInfo.Column("read", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailInfo.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailInfo.put("response_reminder_set", new TableInfo.Column("response_reminder_set", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailInfo.put("response_reminder_enabled", new TableInfo.Column("response_reminder_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailInfo = new TableInfo("email_info", _columnsEmailInfo, _foreignKeysEmailInfo, _indicesEmailInfo);
        final TableInfo _existingEmailInfo = TableInfo.read(_db, "email_info");
        if (! _infoEmailInfo.equals(_existingEmailInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "email_info(com.veldaren.rocketl.customcontent.productivity.email.vo.EmailInfo).\n"
                  + " Expected:\n" + _infoEmailInfo + "\n"
                  + " Found:\n" + _existingEmailInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsEmailCache = new HashMap<String, TableInfo.Column>(2);
        _columnsEmailCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailCache.put("page_token", new TableInfo.Column("page_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailCache = new TableInfo("email_cache", _columnsEmailCache, _foreignKeysEmailCache, _indicesEmailCache);
        final TableInfo _existingEmailCache = TableInfo.read(_db, "email_cache");
        if (! _infoEmailCache.equals(_existingEmailCache)) {
          return new RoomOpenHelper.ValidationResult(false, "email_cache(com.veldaren.rocketl.customcontent.productivity.email.vo.EmailCache).\n"
                  + " Expected:\n" + _infoEmailCache + "\n"
                  + " Found:\n" + _existingEmailCache);
        }
        final HashMap<String, TableInfo.Column> _columnsEmailAttachment = new HashMap<String, TableInfo.Column>(4);
        _columnsEmailAttachment.put("attachment_id", new TableInfo.Column("attachment_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAttachment.put("email_id", new TableInfo.Column("email_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAttachment.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAttachment.put("mine_type", new TableInfo.Column("mine_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailAttachment = new TableInfo("email_attachment", _columnsEmailAttachment, _foreignKeysEmailAttachment, _indicesEmailAttachment);
        final TableInfo _existingEmailAttachment = TableInfo.read(_db, "email_attachment");
        if (! _infoEmailAttachment.equals(_existingEmailAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "email_attachment(com.veldaren.rocketl.customcontent.productivity.email.vo.EmailAttachment).\n"
                  + " Expected:\n" + _infoEmailAttachment + "\n"
                  + " Found:\n" + _existingEmailAttachment);
        }
        final HashMap<String, TableInfo.Column> _columnsUserLabelTable = new HashMap<String, TableInfo.Column>(3);
        _columnsUserLabelTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Positions 1 and 2 record the order of the composite key, so a file whose key is
        // (account, id) would fail validation even though the same columns exist.
        _columnsUserLabelTable.put("account", new TableInfo.Column("account", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLabelTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLabelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLabelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLabelTable = new TableInfo("user_label_table", _columnsUserLabelTable, _foreignKeysUserLabelTable, _indicesUserLabelTable);
        final TableInfo _existingUserLabelTable = TableInfo.read(_db, "user_label_table");
        if (! _infoUserLabelTable.equals(_existingUserLabelTable)) {
          return new RoomOpenHelper.ValidationResult(false, "user_label_table(com.veldaren.rocketl.customcontent.productivity.email.vo.UserLabel).\n"
                  + " Expected:\n" + _infoUserLabelTable + "\n"
                  + " Found:\n" + _existingUserLabelTable);
        }
        final HashMap<String, TableInfo.Column> _columnsEmailPixelTable = new HashMap<String, TableInfo.Column>(5);
        _columnsEmailPixelTable.put("pixel_id", new TableInfo.Column("pixel_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Only pixel_id and read_status are NOT NULL here, matching the CREATE TABLE for
        // email_pixel_table; the flag must change in both places together.
        _columnsEmailPixelTable.put("email_id", new TableInfo.Column("email_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailPixelTable.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailPixelTable.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailPixelTable.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailPixelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailPixelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailPixelTable = new TableInfo("email_pixel_table", _columnsEmailPixelTable, _foreignKeysEmailPixelTable, _indicesEmailPixelTable);
        final TableInfo _existingEmailPixelTable = TableInfo.read(_db, "email_pixel_table");
        if (! _infoEmailPixelTable.equals(_existingEmailPixelTable)) {
          return new RoomOpenHelper.ValidationResult(false, "email_pixel_table(com.veldaren.rocketl.customcontent.productivity.email.vo.EmailPixel).\n"
                  + " Expected:\n" + _infoEmailPixelTable + "\n"
                  + " Found:\n" + _existingEmailPixelTable);
        }
        final HashMap<String, TableInfo.Column> _columnsResponseReminderTable = new HashMap<String, TableInfo.Column>(4);
        _columnsResponseReminderTable.put("email_id", new TableInfo.Column("email_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponseReminderTable.put("sender_address", new TableInfo.Column("sender_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponseReminderTable.put("request_response", new TableInfo.Column("request_response", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResponseReminderTable.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResponseReminderTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResponseReminderTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResponseReminderTable = new TableInfo("response_reminder_table", _columnsResponseReminderTable, _foreignKeysResponseReminderTable, _indicesResponseReminderTable);
        final TableInfo _existingResponseReminderTable = TableInfo.read(_db, "response_reminder_table");
        if (! _infoResponseReminderTable.equals(_existingResponseReminderTable)) {
          return new RoomOpenHelper.ValidationResult(false, "response_reminder_table(com.veldaren.rocketl.customcontent.productivity.email.vo.ResponseReminder).\n"
                  + " Expected:\n" + _infoResponseReminderTable + "\n"
                  + " Found:\n" + _existingResponseReminderTable);
        }
        final HashMap<String, TableInfo.Column> _columnsScheduledResponseReminder = new HashMap<String, TableInfo.Column>(8);
        // Eight entries, matching the eight columns created for scheduled_response_reminder, all
        // marked NOT NULL.
        _columnsScheduledResponseReminder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledResponseReminder.put("email_id", new TableInfo.Column("email_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledResponseReminder.put("request_id", new TableInfo.Column("request_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledResponseReminder.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledResponseReminder.put("email_sender", new TableInfo.Column("email_sender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledResponseReminder.put("email_subject", new TableInfo.Column("email_subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledResponseReminder.put("email_receiver", new TableInfo.Column("email_receiver", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduledResponseReminder.put("email_body", new TableInfo.Column("email_body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduledResponseReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduledResponseReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduledResponseReminder = new TableInfo("scheduled_response_reminder", _columnsScheduledResponseReminder, _foreignKeysScheduledResponseReminder, _indicesScheduledResponseReminder);
        final TableInfo _existingScheduledResponseReminder = TableInfo.read(_db, "scheduled_response_reminder");
        if (! _infoScheduledResponseReminder.equals(_existingScheduledResponseReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "scheduled_response_reminder(com.veldaren.rocketl.customcontent.productivity.email.vo.ScheduledResponseReminder).\n"
                  + " Expected:\n" + _infoScheduledResponseReminder + "\n"
                  + " Found:\n" + _existingScheduledResponseReminder);
        }
        // Reached only when all nine tables matched; the null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty; none of the nine tables is an FTS table, so no sync triggers need rebuilding
      // after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "c9c1c1339f78bdebe8a58b3e0887190f", "ec07c8990929561b939488f4e28c0b17");
    // The helper is named after the configured database name and wired to the callback above, so
    // every open of that file goes through the create, migrate, validate and open steps defined
    // here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite open helper is used; this method
    // only supplies its configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only changes to the nine listed tables notify observers; a table added to createAllTables
    // but not here would change without any observer being told.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "email_table","blocked_email","email_info","email_cache","email_attachment","user_label_table","email_pixel_table","response_reminder_table","scheduled_response_reminder");
  }

  @Override
  public void clearAllTables() {
    // Clearing runs blocking writes and a VACUUM, so calling it from the main thread is rejected
    // before the database is touched.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which runs onOpen and enables
    // foreign keys before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // email_table references email_cache, so the foreign keys are off while the rows go.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All nine deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys is reset at each commit, so it is set inside the transaction; checks
        // then run once at commit, when both email_table and email_cache are already empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // email_table is emptied before email_cache, so with enforcement on its cascade has nothing
      // left to remove when the parent rows go.
      _db.execSQL("DELETE FROM `email_table`");
      _db.execSQL("DELETE FROM `blocked_email`");
      _db.execSQL("DELETE FROM `email_info`");
      _db.execSQL("DELETE FROM `email_cache`");
      _db.execSQL("DELETE FROM `email_attachment`");
      _db.execSQL("DELETE FROM `user_label_table`");
      _db.execSQL("DELETE FROM `email_pixel_table`");
      _db.execSQL("DELETE FROM `response_reminder_table`");
      _db.execSQL("DELETE FROM `scheduled_response_reminder`");
      // Without this call endTransaction in the finally block rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws, so the transaction is never left open on
      // the connection.
      super.endTransaction();
      // Enforcement is restored only on the path that turned it off, so on newer devices the
      // connection keeps the setting from onOpen.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The full checkpoint moves pending write-ahead log pages into the main file so that the
      // VACUUM below can shrink it; the cursor is closed at once because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when a caller still holds an outer
      // transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EmailCacheDao emailCacheDao() {
    // Fast path without locking once the DAO exists; the second check inside the synchronized
    // block stops two threads that both saw null from building two instances.
    if (_emailCacheDao != null) {
      return _emailCacheDao;
    } else {
      synchronized(this) {
        if(_emailCacheDao == null) {
          // The DAO receives this database instance, so it shares the same open helper and
          // invalidation tracker as every other DAO.
          _emailCacheDao = new EmailCacheDao_Impl(this);
        }
        return _emailCacheDao;
      }
    }
  }

  @Override
  public EmailDao emailDao() {
    // Same double-checked pattern as emailCacheDao, locking on this instance, so all DAO getters
    // also serialize against each other on first use.
    if (_emailDao != null) {
      return _emailDao;
    } else {
      synchronized(this) {
        if(_emailDao == null) {
          _emailDao = new EmailDao_Impl(this);
        }
        return _emailDao;
      }
    }
  }

  @Override
  public BlockedEmailDao blockedEmailDao() {
    // Built lazily on the first call; later calls return the same instance.
    if (_blockedEmailDao != null) {
      return _blockedEmailDao;
    } else {
      synchronized(this) {
        if(_blockedEmailDao == null) {
          _blockedEmailDao = new BlockedEmailDao_Impl(this);
        }
        return _blockedEmailDao;
      }
    }
  }

  @Override
  public EmailInfoDao emailInfoDao() {
    // As above, at most one instance exists per database object.
    if (_emailInfoDao != null) {
      return _emailInfoDao;
    } else {
      synchronized(this) {
        if(_emailInfoDao == null) {
          _emailInfoDao = new EmailInfoDao_Impl(this);
        }
        return _emailInfoDao;
      }
    }
  }

  @Override
  public EmailAttachmentDao emailAttachmentDao() {
    // The null check is repeated inside the lock because another thread may have built the DAO
    // between the first check and acquiring the monitor.
    if (_emailAttachmentDao != null) {
      return _emailAttachmentDao;
    } else {
      synchronized(this) {
        if(_emailAttachmentDao == null) {
          _emailAttachmentDao = new EmailAttachmentDao_Impl(this);
        }
        return _emailAttachmentDao;
      }
    }
  }

  @Override
  public UserLabelDao userLabelDao() {
    // One shared UserLabelDao per database object; callers must not assume a new instance on each
    // call.
    if (_userLabelDao != null) {
      return _userLabelDao;
    } else {
      synchronized(this) {
        if(_userLabelDao == null) {
          _userLabelDao = new UserLabelDao_Impl(this);
        }
        return _userLabelDao;
      }
    }
  }

  @Override
  public EmailPixelDao emailPixelDao() {
    // Lazily built on first request, then reused.
    if (_emailPixelDao != null) {
      return _emailPixelDao;
    } else {
      synchronized(this) {
        if(_emailPixelDao == null) {
          _emailPixelDao = new EmailPixelDao_Impl(this);
        }
        return _emailPixelDao;
      }
    }
  }

  @Override
  public ResponseReminderDao responseReminderDao() {
    // Same lazy, single-instance rule as the other getters.
    if (_responseReminderDao != null) {
      return _responseReminderDao;
    } else {
      synchronized(this) {
        if(_responseReminderDao == null) {
          _responseReminderDao = new ResponseReminderDao_Impl(this);
        }
        return _responseReminderDao;
      }
    }
  }

  @Override
  public ScheduledResponseReminderDao scheduledResponseReminderDao() {
    // Last of the DAO getters; the unlocked read is valid only because the field is volatile.
    if (_scheduledResponseReminderDao != null) {
      return _scheduledResponseReminderDao;
    } else {
      synchronized(this) {
        if(_scheduledResponseReminderDao == null) {
          _scheduledResponseReminderDao = new ScheduledResponseReminderDao_Impl(this);
        }
        return _scheduledResponseReminderDao;
      }
    }
  }
}
