/*
 * Keeps the watchlist rows of stocks_table in SQLite through Room. The constructor compiles one
 * statement each for insert, for update by symbol and for delete by symbol, plus one that empties
 * the table. Each write method runs its statement in a transaction: insert, updateStock and
 * deleteAll as suspend calls, delete as a blocking one. The list getters go through stockList,
 * whose LiveData Room queries again after writes to stocks_table, so observers see changes without
 * a manual reload.
 */
package com.veldaren.rocketl.customcontent.finance.data.watchlist;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to stocks_table, in the form of the generated DAOs: the lists are LiveData that
 * re-query when the table changes, the suspend writes run on Room's transaction executor.
 */
public final class WatchListStockDao_Impl implements WatchListStockDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WatchListStock> __insertionAdapterOfWatchListStock;

  private final EntityDeletionOrUpdateAdapter<WatchListStock> __deletionAdapterOfWatchListStock;

  private final EntityDeletionOrUpdateAdapter<WatchListStock> __updateAdapterOfWatchListStock;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WatchListStockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchListStock = new EntityInsertionAdapter<WatchListStock>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes an insert that breaks a key or unique constraint do nothing, so the
        // stored row keeps its earlier values.
        return "INSERT OR IGNORE INTO `stocks_table` (`name`,`symbol`,`addedDate`,`current`,`high`,`low`,`open`,`previousClose`,`timestamp`,`assetType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchListStock value) {
        bindStock(stmt, value);
      }
    };
    this.__deletionAdapterOfWatchListStock = new EntityDeletionOrUpdateAdapter<WatchListStock>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by symbol alone, so the other fields of the passed stock play no part
        // in the delete.
        return "DELETE FROM `stocks_table` WHERE `symbol` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchListStock value) {
        stmt.bindString(1, value.getSymbol());
      }
    };
    this.__updateAdapterOfWatchListStock = new EntityDeletionOrUpdateAdapter<WatchListStock>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values collide with another row's constraint, SQLite
        // removes that other row and the update goes ahead.
        return "UPDATE OR REPLACE `stocks_table` SET `name` = ?,`symbol` = ?,`addedDate` = ?,`current` = ?,`high` = ?,`low` = ?,`open` = ?,`previousClose` = ?,`timestamp` = ?,`assetType` = ? WHERE `symbol` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchListStock value) {
        bindStock(stmt, value);
        // bindStock fills placeholders 1 to 10, so the WHERE symbol is placeholder 11; the row
        // updated is the one whose stored symbol equals the stock's symbol.
        stmt.bindString(11, value.getSymbol());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM stocks_table";
      }
    };
  }

  /**
   * The ten columns are bound in the order that both the INSERT and the UPDATE list them, so a new
   * column needs the same index in both statements and here.
   */
  private static void bindStock(SupportSQLiteStatement stmt, WatchListStock value) {
    stmt.bindString(1, value.getName());
    stmt.bindString(2, value.getSymbol());
    stmt.bindLong(3, value.getAddedDate());
    stmt.bindDouble(4, value.getCurrent());
    stmt.bindDouble(5, value.getHigh());
    stmt.bindDouble(6, value.getLow());
    stmt.bindDouble(7, value.getOpen());
    stmt.bindDouble(8, value.getPreviousClose());
    stmt.bindLong(9, value.getTimestamp());
    stmt.bindString(10, value.getAssetType());
  }

  @Override
  public Object insert(final WatchListStock watchlistItem, final Continuation<? super Unit> continuation) {
    // With true, CoroutinesRoom runs the block on Room's transaction dispatcher and suspends the
    // caller until it ends; Unit is the Kotlin result of the suspend function.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfWatchListStock.insert(watchlistItem);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object updateStock(final WatchListStock[] watchlistItem, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // handleMultiple runs the update once per element inside this one transaction, so either
        // every stock is written or, on an exception, none is; an empty array writes nothing.
        __updateAdapterOfWatchListStock.handleMultiple(watchlistItem);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public void delete(final WatchListStock watchlistItem) {
    // This blocking variant runs on the calling thread, and Room throws here if it is called from
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWatchListStock.handle(watchlistItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The statement is taken before the transaction and handed back in finally, after
      // endTransaction, so it returns to the shared slot even when the delete throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteAll.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public LiveData<List<WatchListStock>> getAlphabetizedStocks() {
    return stockList("SELECT * FROM stocks_table WHERE assetType='STOCKS' ORDER BY symbol ASC");
  }

  @Override
  public LiveData<List<WatchListStock>> getStocks() {
    return stockList("SELECT * FROM stocks_table WHERE assetType='STOCKS' ORDER BY symbol ASC");
  }

  @Override
  public LiveData<List<WatchListStock>> getCrypto() {
    return stockList("SELECT * FROM stocks_table WHERE assetType='CRYPTO' ORDER BY symbol ASC");
  }

  @Override
  public LiveData<List<WatchListStock>> getForex() {
    return stockList("SELECT * FROM stocks_table WHERE assetType='FOREX' ORDER BY symbol ASC");
  }

  /** A LiveData of the query's rows that re-runs it on any write to stocks_table. */
  private LiveData<List<WatchListStock>> stockList(final String sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    // Only stocks_table is observed; the callable runs again on Room's query executor whenever the
    // LiveData is active and the table has changed, reusing the one acquired statement.
    return __db.getInvalidationTracker().createLiveData(new String[]{"stocks_table"}, false, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<WatchListStock> _result = new ArrayList<WatchListStock>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          // Columns are looked up by name, so the column order of SELECT * does not matter, and a
          // missing column throws.
          _result.add(new WatchListStock(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "symbol")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "addedDate")),
              _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "current")),
              _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "high")),
              _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "low")),
              _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "open")),
              _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "previousClose")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "assetType"))));
        }
        return _result;
      } finally {
        _cursor.close();
      }
    });
  }
}
