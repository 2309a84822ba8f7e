/*
 * Maps App objects to and from the `apps` table. The three write methods each run inside one
 * database transaction. Single-row lookups run their query on the calling thread through firstApp.
 * List queries go to appList, which wraps them in LiveData driven by the invalidation tracker.
 * bindApp and readApp are the two ends of the row mapping: bindApp fills the four columns in table
 * order, and readApp rebuilds an App by column name, turning the stored integer back into the lock
 * flag.
 */
package com.veldaren.rocketl.customcontent.shield.data.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.shield.data.models.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed access to `apps`, in the form of the generated DAOs: writes run in a transaction,
 * list reads are LiveData that re-query when `apps` changes.
 */
public final class AppsDao_Impl implements AppsDao {
  /**
   * Every statement, transaction and invalidation tracker here belongs to this database, and every
   * write goes through its transaction methods.
   */
  private final RoomDatabase __db;

  /**
   * Inserts with OR IGNORE, so an App whose packageName is already stored leaves that row
   * untouched, and insertAndReturnId then reports -1 instead of a new row id.
   */
  private final EntityInsertionAdapter<App> __insertionAdapterOfApp;

  /**
   * Updates with OR ABORT, so a constraint failure undoes the statement and throws.
   */
  private final EntityDeletionOrUpdateAdapter<App> __updateAdapterOfApp;

  public AppsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApp = new EntityInsertionAdapter<App>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `apps` (`packageName`,`name`,`category`,`isLocked`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, App value) {
        bindApp(stmt, value);
      }
    };
    this.__updateAdapterOfApp = new EntityDeletionOrUpdateAdapter<App>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `apps` SET `packageName` = ?,`name` = ?,`category` = ?,`isLocked` = ? WHERE `packageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, App value) {
        bindApp(stmt, value);
        // The fifth placeholder is the WHERE key, taken from the same App. An App whose
        // packageName is not stored yet matches no row, so the package of an existing row cannot
        // be changed through update.
        stmt.bindString(5, value.getPackageName());
      }
    };
  }

  /**
   * Positions 1 to 4 follow the column order in both the INSERT and the UPDATE, so one binder
   * serves both. The lock flag is stored as an integer: a locked app binds 1, an unlocked one
   * binds 0.
   */
  private static void bindApp(SupportSQLiteStatement stmt, App value) {
    stmt.bindString(1, value.getPackageName());
    stmt.bindString(2, value.getName());
    stmt.bindString(3, value.getCategory());
    stmt.bindLong(4, value.isLocked() ? 1 : 0);
  }

  @Override
  public long insert(final App app) {
    // Throws if the calling thread is inside a suspending transaction, so this blocking write is
    // not mixed into one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfApp.insertAndReturnId(app);
      // The transaction commits only when it is marked successful before endTransaction. An
      // exception from the adapter skips this line, and endTransaction then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final App app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so an App with no stored row changes nothing and
      // raises no error.
      __updateAdapterOfApp.handle(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrInsert(final App newApp) {
    // Whatever reads and writes the interface's default body makes run inside this one
    // transaction, so they commit or roll back together.
    __db.beginTransaction();
    try {
      AppsDao.DefaultImpls.updateOrInsert(AppsDao_Impl.this, newApp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<App>> getApps() {
    return appList(RoomSQLiteQuery.acquire("SELECT * FROM apps", 0));
  }

  @Override
  public LiveData<List<App>> getLockedApps() {
    // SQLite column names are case-insensitive, so `islocked` matches `isLocked`. Locked rows hold
    // 1, as written by bindApp.
    return appList(RoomSQLiteQuery.acquire("SELECT * FROM apps WHERE islocked = 1", 0));
  }

  @Override
  public LiveData<List<App>> getAppsByName(final String name) {
    // The caller's string goes to LIKE unchanged, so any wildcards must already be in it. Results
    // are sorted by name without regard to letter case.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM apps WHERE name LIKE ? ORDER BY name COLLATE NOCASE ASC", 1);
    _statement.bindString(1, name);
    return appList(_statement);
  }

  @Override
  public App getAppByName(final String name) {
    // An exact match on name; when several apps share a name, LIMIT 1 keeps one of them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM apps WHERE name = ? LIMIT 1", 1);
    _statement.bindString(1, name);
    return firstApp(_statement);
  }

  @Override
  public App getAppByPackageName(final String packageName) {
    // packageName is the primary key, so at most one row can match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM apps WHERE packageName = ? LIMIT 1", 1);
    _statement.bindString(1, packageName);
    return firstApp(_statement);
  }

  /** The statement's first row, or null; the statement is released. */
  private App firstApp(final RoomSQLiteQuery _statement) {
    // Runs on the calling thread, unlike the list queries.
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly rather than copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty result makes moveToFirst false, which gives null.
      return _cursor.moveToFirst() ? readApp(_cursor) : null;
    } finally {
      _cursor.close();
      // Releasing returns the query to Room's pool, so the statement must not be used after this
      // method returns.
      _statement.release();
    }
  }

  /** A LiveData of the statement's rows that re-runs it on any write to `apps`. */
  private LiveData<List<App>> appList(final RoomSQLiteQuery _statement) {
    // The tracker watches only `apps`, and the query does not run inside a transaction. The
    // callable runs again for active observers after each invalidation.
    return __db.getInvalidationTracker().createLiveData(new String[]{"apps"}, false, new Callable<List<App>>() {
      @Override
      public List<App> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the cursor's row count up front.
          final List<App> _result = new ArrayList<App>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(readApp(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same statement is reused on every re-query, so it is released only when the callable
        // is finalized, not after each run.
        _statement.release();
      }
    });
  }

  /**
   * Columns are looked up by name, so their order in SELECT * does not matter, and a missing
   * column throws. Any nonzero isLocked reads back as true.
   */
  private static App readApp(Cursor _cursor) {
    return new App(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "packageName")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "category")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked")) != 0);
  }
}
