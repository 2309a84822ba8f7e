/*
 * Room data access for the FavoriteContact table. The constructor prepares each insert, update and
 * delete statement once against the database. Write methods bind their arguments by position, run
 * inside a transaction and give shared statements back when they finish. The two LiveData queries
 * re-run whenever the table is invalidated, and the address lookup and name search run once on the
 * calling thread. Every read maps columns by name into FavoriteContact, keeps null numeric columns
 * as null and turns the stored 0/1 readState back into a boolean.
 */
package com.veldaren.rocketl.customcontent.sms.favoritecontact;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

public final class FavoriteContactDao_Impl implements FavoriteContactDao {
  /**
   * Every statement, query and transaction in this class goes through this database.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE skips a row whose contactId already exists instead of replacing it or
   * failing.
   */
  private final EntityInsertionAdapter<FavoriteContact> __insertionAdapterOfFavoriteContact;

  private final EntityDeletionOrUpdateAdapter<FavoriteContact> __updateAdapterOfFavoriteContact;

  /**
   * One compiled statement reused across calls; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllContacts;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteContact;

  public FavoriteContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteContact = new EntityInsertionAdapter<FavoriteContact>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions 1 to 7 used below.
        return "INSERT OR IGNORE INTO `FavoriteContact` (`contactId`,`contactName`,`contactAddress`,`contactPhotoUri`,`timesContacted`,`lastContacted`,`readState`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteContact value) {
        // Null wrapper values are bound as SQL NULL, since bindLong needs a non-null number.
        if (value.getContactId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getContactId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactName());
        }
        if (value.getContactAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactAddress());
        }
        if (value.getContactPhotoUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactPhotoUri());
        }
        if (value.getTimesContacted() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTimesContacted());
        }
        if (value.getLastContacted() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLastContacted());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; the readers treat any nonzero value as true.
        _tmp = value.getReadState() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__updateAdapterOfFavoriteContact = new EntityDeletionOrUpdateAdapter<FavoriteContact>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `FavoriteContact` SET `contactId` = ?,`contactName` = ?,`contactAddress` = ?,`contactPhotoUri` = ?,`timesContacted` = ?,`lastContacted` = ?,`readState` = ? WHERE `contactId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteContact value) {
        if (value.getContactId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getContactId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactName());
        }
        if (value.getContactAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContactAddress());
        }
        if (value.getContactPhotoUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactPhotoUri());
        }
        if (value.getTimesContacted() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTimesContacted());
        }
        if (value.getLastContacted() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLastContacted());
        }
        final int _tmp;
        _tmp = value.getReadState() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getContactId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getContactId());
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE FavoriteContact SET contactName = ?, contactAddress = ? WHERE contactId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FavoriteContact";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavoriteContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE FavoriteContact SET timesContacted = ?, lastContacted = ? WHERE contactId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final FavoriteContact contact) {
    // Room check that fails if this thread is inside a suspending transaction, where a blocking
    // transaction must not start.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid; when OR IGNORE skips a duplicate contactId, no row changes and the
      // returned id is -1.
      long _result = __insertionAdapterOfFavoriteContact.insertAndReturnId(contact);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final FavoriteContact newContact) {
    // Whatever the interface's default insertOrUpdate does runs inside this one transaction, so
    // its reads and writes commit or roll back together.
    __db.beginTransaction();
    try {
      FavoriteContactDao.DefaultImpls.insertOrUpdate(FavoriteContactDao_Impl.this, newContact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final String contactName, final String contactAddress, final Long id) {
    __db.assertNotSuspendingTransaction();
    // Returns the shared statement; each call rebinds all three arguments, so values from an
    // earlier call never carry over.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    if (contactName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contactName);
    }
    _argIndex = 2;
    if (contactAddress == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contactAddress);
    }
    _argIndex = 3;
    // A null id binds as NULL, and contactId = NULL matches no row, so the update changes nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The number of rows changed is discarded, so an id with no row passes without any error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after the transaction ends, so the shared statement goes back even if
      // the update throws.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void updateFavoriteContact(final Integer timesContacted, final Long lastContacted,
      final Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoriteContact.acquire();
    int _argIndex = 1;
    // The Integer count is widened to long by bindLong; a null count writes SQL NULL into
    // timesContacted.
    if (timesContacted == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, timesContacted);
    }
    _argIndex = 2;
    if (lastContacted == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, lastContacted);
    }
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Same pattern as update: bind all arguments first, then execute and commit inside the
      // transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavoriteContact.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FavoriteContact>> getContacts() {
    // Highest timesContacted first; SQLite sorts NULL below every number, so contacts with no
    // count come last.
    final String _sql = "SELECT * FROM FavoriteContact ORDER BY timesContacted DESC";
    // No arguments are bound, and this one statement is reused on every re-run of the callable
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only the FavoriteContact table and re-runs call whenever that table
    // changes while it has active observers; false means the query does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"FavoriteContact"}, false, new Callable<List<FavoriteContact>>() {
      @Override
      public List<FavoriteContact> call() throws Exception {
        // A new cursor on every run, so each emission reflects the table as it is at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so the column order of SELECT * does not matter;
          // a missing column throws.
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfContactAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress");
          final int _cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhotoUri");
          final int _cursorIndexOfTimesContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "timesContacted");
          final int _cursorIndexOfLastContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "lastContacted");
          final int _cursorIndexOfReadState = CursorUtil.getColumnIndexOrThrow(_cursor, "readState");
          // The list is presized to the row count, and an empty table gives an empty list rather
          // than null.
          final List<FavoriteContact> _result = new ArrayList<FavoriteContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteContact _item;
            final Long _tmpContactId;
            // The isNull check keeps a missing id as null; getLong alone would return 0.
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            }
            final String _tmpContactName;
            // getString already returns null for a NULL column, so no check is needed.
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpContactAddress;
            _tmpContactAddress = _cursor.getString(_cursorIndexOfContactAddress);
            final String _tmpContactPhotoUri;
            _tmpContactPhotoUri = _cursor.getString(_cursorIndexOfContactPhotoUri);
            final Integer _tmpTimesContacted;
            if (_cursor.isNull(_cursorIndexOfTimesContacted)) {
              _tmpTimesContacted = null;
            } else {
              _tmpTimesContacted = _cursor.getInt(_cursorIndexOfTimesContacted);
            }
            final Long _tmpLastContacted;
            if (_cursor.isNull(_cursorIndexOfLastContacted)) {
              _tmpLastContacted = null;
            } else {
              _tmpLastContacted = _cursor.getLong(_cursorIndexOfLastContacted);
            }
            final boolean _tmpReadState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReadState);
            _tmpReadState = _tmp != 0;
            _item = new FavoriteContact(_tmpContactId,_tmpContactName,_tmpContactAddress,_tmpContactPhotoUri,_tmpTimesContacted,_tmpLastContacted,_tmpReadState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement is released in finalize because every
          // re-query shares it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FavoriteContact>> getContactsAlphabetical() {
    // SQLite's default BINARY collation sorts uppercase before lowercase, for example "Zoe" before
    // "adam", and puts NULL names first.
    final String _sql = "SELECT * FROM FavoriteContact ORDER BY contactName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"FavoriteContact"}, false, new Callable<List<FavoriteContact>>() {
      @Override
      public List<FavoriteContact> call() throws Exception {
        // The mapping here is the same as in getContacts; only the ordering differs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfContactAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress");
          final int _cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhotoUri");
          final int _cursorIndexOfTimesContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "timesContacted");
          final int _cursorIndexOfLastContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "lastContacted");
          final int _cursorIndexOfReadState = CursorUtil.getColumnIndexOrThrow(_cursor, "readState");
          final List<FavoriteContact> _result = new ArrayList<FavoriteContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavoriteContact _item;
            final Long _tmpContactId;
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            }
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpContactAddress;
            _tmpContactAddress = _cursor.getString(_cursorIndexOfContactAddress);
            final String _tmpContactPhotoUri;
            _tmpContactPhotoUri = _cursor.getString(_cursorIndexOfContactPhotoUri);
            final Integer _tmpTimesContacted;
            if (_cursor.isNull(_cursorIndexOfTimesContacted)) {
              _tmpTimesContacted = null;
            } else {
              _tmpTimesContacted = _cursor.getInt(_cursorIndexOfTimesContacted);
            }
            final Long _tmpLastContacted;
            if (_cursor.isNull(_cursorIndexOfLastContacted)) {
              _tmpLastContacted = null;
            } else {
              _tmpLastContacted = _cursor.getLong(_cursorIndexOfLastContacted);
            }
            final boolean _tmpReadState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReadState);
            _tmpReadState = _tmp != 0;
            _item = new FavoriteContact(_tmpContactId,_tmpContactName,_tmpContactAddress,_tmpContactPhotoUri,_tmpTimesContacted,_tmpLastContacted,_tmpReadState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public FavoriteContact getContactByAddress(final String address) {
    // Exact match on the address; a null argument binds as NULL, matches no row and so yields
    // null.
    final String _sql = "SELECT * FROM FavoriteContact WHERE contactAddress= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    // Runs on the calling thread, unlike the LiveData queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfContactAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress");
      final int _cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhotoUri");
      final int _cursorIndexOfTimesContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "timesContacted");
      final int _cursorIndexOfLastContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "lastContacted");
      final int _cursorIndexOfReadState = CursorUtil.getColumnIndexOrThrow(_cursor, "readState");
      final FavoriteContact _result;
      // Only the first row is read; with no ORDER BY, if several rows share an address, which one
      // is returned is not fixed.
      if(_cursor.moveToFirst()) {
        final Long _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpContactAddress;
        _tmpContactAddress = _cursor.getString(_cursorIndexOfContactAddress);
        final String _tmpContactPhotoUri;
        _tmpContactPhotoUri = _cursor.getString(_cursorIndexOfContactPhotoUri);
        final Integer _tmpTimesContacted;
        if (_cursor.isNull(_cursorIndexOfTimesContacted)) {
          _tmpTimesContacted = null;
        } else {
          _tmpTimesContacted = _cursor.getInt(_cursorIndexOfTimesContacted);
        }
        final Long _tmpLastContacted;
        if (_cursor.isNull(_cursorIndexOfLastContacted)) {
          _tmpLastContacted = null;
        } else {
          _tmpLastContacted = _cursor.getLong(_cursorIndexOfLastContacted);
        }
        final boolean _tmpReadState;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReadState);
        _tmpReadState = _tmp != 0;
        _result = new FavoriteContact(_tmpContactId,_tmpContactName,_tmpContactAddress,_tmpContactPhotoUri,_tmpTimesContacted,_tmpLastContacted,_tmpReadState);
      } else {
        // Null signals that no contact has this address.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // A one-shot statement, so it is released right after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<FavoriteContact> searchContacts(final String query, final int limit) {
    // The query is bound as given with no wildcards added, so callers must add them; for example
    // "an%" matches names starting with "an", and SQLite LIKE ignores case only for ASCII letters.
    final String _sql = "SELECT * FROM FavoriteContact WHERE contactName LIKE ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    // A limit of 0 returns no rows, and a negative limit means no limit in SQLite.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfContactAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "contactAddress");
      final int _cursorIndexOfContactPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhotoUri");
      final int _cursorIndexOfTimesContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "timesContacted");
      final int _cursorIndexOfLastContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "lastContacted");
      final int _cursorIndexOfReadState = CursorUtil.getColumnIndexOrThrow(_cursor, "readState");
      // An empty list, not null, when nothing matches.
      final List<FavoriteContact> _result = new ArrayList<FavoriteContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteContact _item;
        final Long _tmpContactId;
        if (_cursor.isNull(_cursorIndexOfContactId)) {
          _tmpContactId = null;
        } else {
          _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        }
        final String _tmpContactName;
        _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        final String _tmpContactAddress;
        _tmpContactAddress = _cursor.getString(_cursorIndexOfContactAddress);
        final String _tmpContactPhotoUri;
        _tmpContactPhotoUri = _cursor.getString(_cursorIndexOfContactPhotoUri);
        final Integer _tmpTimesContacted;
        if (_cursor.isNull(_cursorIndexOfTimesContacted)) {
          _tmpTimesContacted = null;
        } else {
          _tmpTimesContacted = _cursor.getInt(_cursorIndexOfTimesContacted);
        }
        final Long _tmpLastContacted;
        if (_cursor.isNull(_cursorIndexOfLastContacted)) {
          _tmpLastContacted = null;
        } else {
          _tmpLastContacted = _cursor.getLong(_cursorIndexOfLastContacted);
        }
        final boolean _tmpReadState;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfReadState);
        _tmpReadState = _tmp != 0;
        _item = new FavoriteContact(_tmpContactId,_tmpContactName,_tmpContactAddress,_tmpContactPhotoUri,_tmpTimesContacted,_tmpLastContacted,_tmpReadState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, the same as in getContactByAddress.
      _statement.release();
    }
  }
}
