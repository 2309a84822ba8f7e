/*
 * Creates the reminders SQLite database and hands out one lazily built DAO per table group.
 * createOpenHelper wraps a RoomOpenHelper delegate. When the file is first made, the delegate
 * creates the four tables and stores the identity hash. On every open it turns foreign keys on and
 * starts change tracking. onValidateSchema compares each table as found on disk with the shape its
 * entity expects. createInvalidationTracker names all four tables, so queries observed through
 * paging or LiveData refresh when any of them changes. clearAllTables empties every table in one
 * transaction and then compacts the file.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database for the reminders, their tags, tasks and weekdays at schema version 1, in the form
 * of the generated code. Tags and tasks go with their reminder (foreign keys, on while open).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RemindersDatabase_Impl extends RemindersDatabase {
  // Volatile, so the double-checked locking in the getters below gives other threads a fully built
  // DAO. Each field stays null until its getter first runs.
  private volatile RemindersDao _remindersDao;

  private volatile ReminderTagDao _reminderTagDao;

  private volatile ReminderTaskDao _reminderTaskDao;

  private volatile RecurringReminderDOWDao _recurringReminderDOWDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares schema version 1 with the version stored in the file to decide whether to
    // create, migrate or simply open the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // start_date and end_date are the only nullable columns, which is why the DAO binds and
        // reads them with null checks. AUTOINCREMENT keeps the id of a deleted reminder from being
        // given to a new row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminders_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `start_date` INTEGER, `end_date` INTEGER, `time` INTEGER NOT NULL, `time_formatted` TEXT NOT NULL, `request_id` INTEGER NOT NULL, `is_recurrent` INTEGER NOT NULL)");
        // The composite primary key lets a reminder hold each tag only once. The cascades delete a
        // reminder's tags with it, or move them to its new id, but only while foreign keys are on
        // (see onOpen).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_tag_table` (`reminder_id` INTEGER NOT NULL, `tag` TEXT NOT NULL, PRIMARY KEY(`reminder_id`, `tag`), FOREIGN KEY(`reminder_id`) REFERENCES `reminders_table`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes reminder_id so that cascades and lookups by reminder need not scan the whole tag
        // table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_tag_table_reminder_id` ON `reminder_tag_table` (`reminder_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_task_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reminder_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `completed` INTEGER NOT NULL, FOREIGN KEY(`reminder_id`) REFERENCES `reminders_table`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_reminder_task_table_reminder_id` ON `reminder_task_table` (`reminder_id`)");
        // Unlike tags and tasks, weekday rows carry no foreign key, so deleting a reminder does
        // not cascade to them here. The key (reminder_id, dow) stores each day only once per
        // reminder.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recurring_reminders_dow_table` (`reminder_id` INTEGER NOT NULL, `dow` INTEGER NOT NULL, PRIMARY KEY(`reminder_id`, `dow`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash that Room checks on later opens against the first hash passed
        // to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b8f1c6e9a2d7f4b0e5c8a1d6f3b9e2c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `reminders_table`");
        _db.execSQL("DROP TABLE IF EXISTS `reminder_tag_table`");
        _db.execSQL("DROP TABLE IF EXISTS `reminder_task_table`");
        _db.execSQL("DROP TABLE IF EXISTS `recurring_reminders_dow_table`");
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added. After the tables are dropped, each one is told of the destructive migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the database file is first created, after createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open handle on the RoomDatabase before change tracking and the callbacks use
        // it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking for the tables named in createInvalidationTracker.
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

      // Checks the tables in order and returns at the first mismatch with a message showing the
      // expected and the found shape, and Room then refuses to open the database. The fourth
      // TableInfo.Column argument is the column's position in the primary key, or 0 if it is not
      // part of it. For example, id is 1 in reminders_table, while reminder_id is 1 and tag is 2
      // in reminder_tag_table.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsReminder = new HashMap<String, TableInfo.Column>(8);
        _columnsReminder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false marks the nullable date columns, matching their CREATE statement.
        _columnsReminder.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("end_date", new TableInfo.Column("end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("time_formatted", new TableInfo.Column("time_formatted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("request_id", new TableInfo.Column("request_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminder.put("is_recurrent", new TableInfo.Column("is_recurrent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoReminder = new TableInfo("reminders_table", _columnsReminder, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingReminder = TableInfo.read(_db, "reminders_table");
        if (! _infoReminder.equals(_existingReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "reminders_table(com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder).\n"
                  + " Expected:\n" + _infoReminder + "\n"
                  + " Found:\n" + _existingReminder);
        }
        final HashMap<String, TableInfo.Column> _columnsReminderTag = new HashMap<String, TableInfo.Column>(2);
        _columnsReminderTag.put("reminder_id", new TableInfo.Column("reminder_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Tags and tasks expect the same foreign key, and an index built from their own table
        // name, both made by the helpers below.
        final TableInfo _infoReminderTag = new TableInfo("reminder_tag_table", _columnsReminderTag, cascadeToReminder(), reminderIdIndex("reminder_tag_table"));
        final TableInfo _existingReminderTag = TableInfo.read(_db, "reminder_tag_table");
        if (! _infoReminderTag.equals(_existingReminderTag)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder_tag_table(com.veldaren.rocketl.customcontent.productivity.reminders.data.model.ReminderTag).\n"
                  + " Expected:\n" + _infoReminderTag + "\n"
                  + " Found:\n" + _existingReminderTag);
        }
        final HashMap<String, TableInfo.Column> _columnsReminderTask = new HashMap<String, TableInfo.Column>(4);
        _columnsReminderTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderTask.put("reminder_id", new TableInfo.Column("reminder_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderTask.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderTask.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoReminderTask = new TableInfo("reminder_task_table", _columnsReminderTask, cascadeToReminder(), reminderIdIndex("reminder_task_table"));
        final TableInfo _existingReminderTask = TableInfo.read(_db, "reminder_task_table");
        if (! _infoReminderTask.equals(_existingReminderTask)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder_task_table(com.veldaren.rocketl.customcontent.productivity.reminders.data.model.ReminderTask).\n"
                  + " Expected:\n" + _infoReminderTask + "\n"
                  + " Found:\n" + _existingReminderTask);
        }
        final HashMap<String, TableInfo.Column> _columnsRecurringReminderDOW = new HashMap<String, TableInfo.Column>(2);
        _columnsRecurringReminderDOW.put("reminder_id", new TableInfo.Column("reminder_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecurringReminderDOW.put("dow", new TableInfo.Column("dow", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // The weekday table is expected to have no foreign key and no index, as in its CREATE
        // statement.
        final TableInfo _infoRecurringReminderDOW = new TableInfo("recurring_reminders_dow_table", _columnsRecurringReminderDOW, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRecurringReminderDOW = TableInfo.read(_db, "recurring_reminders_dow_table");
        if (! _infoRecurringReminderDOW.equals(_existingRecurringReminderDOW)) {
          return new RoomOpenHelper.ValidationResult(false, "recurring_reminders_dow_table(com.veldaren.rocketl.customcontent.productivity.reminders.data.model.RecurringReminderDOW).\n"
                  + " Expected:\n" + _infoRecurringReminderDOW + "\n"
                  + " Found:\n" + _existingRecurringReminderDOW);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3b8f1c6e9a2d7f4b0e5c8a1d6f3b9e2c", "c4e7a0d3f6b9c2e5a8d1f4b7e0c3a6d9");
    // The file name comes from the builder configuration, whose helper factory then creates the
    // SQLite helper around this callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /** The foreign key that ties a tag or task row to its reminder. */
  private static HashSet<TableInfo.ForeignKey> cascadeToReminder() {
    // reminder_id points at reminders_table.id with CASCADE on both update and delete, as in the
    // CREATE statements; any difference on disk fails onValidateSchema.
    final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(1);
    _foreignKeys.add(new TableInfo.ForeignKey("reminders_table", "CASCADE", "CASCADE", Arrays.asList("reminder_id"), Arrays.asList("id")));
    return _foreignKeys;
  }

  // Builds the expected index, which is not unique. For reminder_task_table the name becomes
  // index_reminder_task_table_reminder_id, the same name createAllTables uses.
  private static HashSet<TableInfo.Index> reminderIdIndex(String table) {
    final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(1);
    _indices.add(new TableInfo.Index("index_" + table + "_reminder_id", false, Arrays.asList("reminder_id")));
    return _indices;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and the four tables are tracked
    // directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "reminders_table","reminder_tag_table","reminder_task_table","recurring_reminders_dow_table");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks wait until commit, so the order of the deletes below can't break a
      // constraint midway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `reminders_table`");
      _db.execSQL("DELETE FROM `reminder_tag_table`");
      _db.execSQL("DELETE FROM `reminder_task_table`");
      _db.execSQL("DELETE FROM `recurring_reminders_dow_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint moves the changes into the main
      // file. VACUUM then compacts the file, but it runs only when no transaction is open, because
      // SQLite does not allow it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RemindersDao getRemindersDao() {
    // The read without a lock serves every call after the first. The second check inside the lock
    // keeps two threads from each building a DAO. The three getters below work the same way.
    if (_remindersDao != null) {
      return _remindersDao;
    } else {
      synchronized(this) {
        if(_remindersDao == null) {
          _remindersDao = new RemindersDao_Impl(this);
        }
        return _remindersDao;
      }
    }
  }

  @Override
  public ReminderTagDao getReminderTagDao() {
    if (_reminderTagDao != null) {
      return _reminderTagDao;
    } else {
      synchronized(this) {
        if(_reminderTagDao == null) {
          _reminderTagDao = new ReminderTagDao_Impl();
        }
        return _reminderTagDao;
      }
    }
  }

  @Override
  public ReminderTaskDao getReminderTaskDao() {
    if (_reminderTaskDao != null) {
      return _reminderTaskDao;
    } else {
      synchronized(this) {
        if(_reminderTaskDao == null) {
          _reminderTaskDao = new ReminderTaskDao_Impl(this);
        }
        return _reminderTaskDao;
      }
    }
  }

  @Override
  public RecurringReminderDOWDao getRecurringReminderDOWDao() {
    if (_recurringReminderDOWDao != null) {
      return _recurringReminderDOWDao;
    } else {
      synchronized(this) {
        if(_recurringReminderDOWDao == null) {
          _recurringReminderDOWDao = new RecurringReminderDOWDao_Impl(this);
        }
        return _recurringReminderDOWDao;
      }
    }
  }
}
