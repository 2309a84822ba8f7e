/*
 * Runs SuggestedHistoryDao's four queries on history_table through Room. The two writes use
 * adapters built once in the constructor. Each adapter binds an item's five columns into a
 * prepared statement, and each write runs inside its own transaction. The two reads bind the
 * keyword into a pooled RoomSQLiteQuery, walk the cursor and turn each row into a
 * HistorySuggestionItem with convertCursor. Every method first asserts that no suspending
 * transaction is open, and both reads close the cursor and release the statement even when they
 * throw.
 */
package com.veldaren.rocketl.localsearch.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.localsearch.model.HistorySuggestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of SuggestedHistoryDao over history_table, in the form of the generated
 * DAOs beside it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SuggestedHistoryDao_Impl implements SuggestedHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistorySuggestionItem> __insertionAdapterOfHistorySuggestionItem;

  private final EntityDeletionOrUpdateAdapter<HistorySuggestionItem> __updateAdapterOfHistorySuggestionItem;

  public SuggestedHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistorySuggestionItem = new EntityInsertionAdapter<HistorySuggestionItem>(__db) {
      @Override
      public String createQuery() {
        // Under OR IGNORE, a row that would break one of the table's constraints is skipped
        // without an error, and the row already stored is left as it was.
        return "INSERT OR IGNORE INTO `history_table` (`keyword`,`url`,`source`,`last_searched`,`times_searched`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistorySuggestionItem value) {
        // Placeholders are numbered from 1 in the column order of the query. A null field is bound
        // as SQL NULL, because bindString and bindLong take no null.
        if (value.getHistoryKeyword() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHistoryKeyword());
        }
        if (value.getHistoryUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHistoryUrl());
        }
        if (value.getHistorySource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHistorySource());
        }
        // Both numbers are boxed, so a missing value stays NULL instead of becoming 0;
        // timesSearched is written as a long through bindLong.
        if (value.getLastSearched() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLastSearched());
        }
        if (value.getTimesSearched() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTimesSearched());
        }
      }
    };
    this.__updateAdapterOfHistorySuggestionItem = new EntityDeletionOrUpdateAdapter<HistorySuggestionItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw out of handle. setTransactionSuccessful in
        // update is then never reached, so endTransaction rolls the change back.
        return "UPDATE OR ABORT `history_table` SET `keyword` = ?,`url` = ?,`source` = ?,`last_searched` = ?,`times_searched` = ? WHERE `keyword` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistorySuggestionItem value) {
        if (value.getHistoryKeyword() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHistoryKeyword());
        }
        if (value.getHistoryUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHistoryUrl());
        }
        if (value.getHistorySource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHistorySource());
        }
        if (value.getLastSearched() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLastSearched());
        }
        if (value.getTimesSearched() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTimesSearched());
        }
        // The sixth placeholder is the WHERE keyword, taken from the same getter as the first. The
        // row is found by the item's own keyword, so the keyword column is set to the value it
        // already has. A null keyword matches no row, since keyword = NULL is never true.
        if (value.getHistoryKeyword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHistoryKeyword());
        }
      }
    };
  }

  @Override
  public void insertOrUpdate(final HistorySuggestionItem item) {
    // Room throws here if a suspending transaction is open, because this blocking call cannot take
    // part in it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An ignored insert leaves the table unchanged and still commits.
      __insertionAdapterOfHistorySuggestionItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HistorySuggestionItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An item whose keyword matches no row changes nothing and still commits.
      __updateAdapterOfHistorySuggestionItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HistorySuggestionItem> getHistoryListByKeyword(final String keyword) {
    // The caller supplies the whole LIKE pattern, and SQLite's default LIKE ignores ASCII case.
    // For example, "ro%" matches "rocket" and "Road", while "ro" with no wildcard matches only a
    // keyword of exactly those two letters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM history_table WHERE keyword LIKE ? ORDER BY last_searched DESC", 1);
    // A null pattern binds NULL, and keyword LIKE NULL is never true, so the list comes back
    // empty.
    if (keyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count so it does not have to grow; no rows give an empty
      // list rather than null.
      final List<HistorySuggestionItem> _result = new ArrayList<HistorySuggestionItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(convertCursor(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the statement to RoomSQLiteQuery's shared pool, so it must not be touched
      // after this line.
      _statement.release();
    }
  }

  @Override
  public HistorySuggestionItem getHistory(final String keyword) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM history_table WHERE keyword = ?", 1);
    if (keyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst is false when no row matched, which gives null. If several rows matched, only
      // the first is returned.
      return _cursor.moveToFirst() ? convertCursor(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks the five columns up by name, so it serves both queries, whose SELECT * returns them.
  // getColumnIndexOrThrow throws if a column is absent.
  private HistorySuggestionItem convertCursor(Cursor _cursor) {
    final int _cursorIndexOfHistoryKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
    final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfHistorySource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
    final int _cursorIndexOfLastSearched = CursorUtil.getColumnIndexOrThrow(_cursor, "last_searched");
    final int _cursorIndexOfTimesSearched = CursorUtil.getColumnIndexOrThrow(_cursor, "times_searched");
    final String _tmpHistoryKeyword = _cursor.getString(_cursorIndexOfHistoryKeyword);
    final String _tmpHistoryUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
    final String _tmpHistorySource = _cursor.getString(_cursorIndexOfHistorySource);
    // The numbers are checked with isNull first, because getLong and getInt return 0 for NULL.
    // Strings need no check, since getString returns null for NULL.
    final Long _tmpLastSearched = _cursor.isNull(_cursorIndexOfLastSearched) ? null : _cursor.getLong(_cursorIndexOfLastSearched);
    final Integer _tmpTimesSearched = _cursor.isNull(_cursorIndexOfTimesSearched) ? null : _cursor.getInt(_cursorIndexOfTimesSearched);
    return new HistorySuggestionItem(_tmpHistoryKeyword,_tmpHistoryUrl,_tmpHistorySource,_tmpLastSearched,_tmpTimesSearched);
  }
}
