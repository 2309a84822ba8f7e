/*
 * Implements MerchantsDao over the shared RoomDatabase. Two prebuilt statement adapters handle
 * writes inside transactions, and each query binds its argument to a pooled RoomSQLiteQuery. Every
 * read path, whether a single row, a LiveData list or a paged source, turns rows into Merchant
 * objects through convertCursorToMerchant. The LiveData and paged queries register merchant_table
 * with the invalidation tracker, so they run again after writes.
 */
package com.veldaren.rocketl.customcontent.coupons.data.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of MerchantsDao over merchant_table, written in the form of the generated
 * CouponsDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MerchantsDao_Impl implements MerchantsDao {
  private final RoomDatabase __db;

  // The insert statement is compiled once and reused for every batch; because of REPLACE, a
  // merchant with an existing id overwrites that row.
  private final EntityInsertionAdapter<Merchant> __insertionAdapterOfMerchant;

  private final EntityDeletionOrUpdateAdapter<Merchant> __updateAdapterOfMerchant;

  public MerchantsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMerchant = new EntityInsertionAdapter<Merchant>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 9 used below.
        return "INSERT OR REPLACE INTO `merchant_table` (`id`,`merchant`,`website`,`slug`,`url`,`country`,`logo`,`category`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Merchant value) {
        // A null field binds SQL NULL; a non-null field binds as text at the index of its column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMerchant() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMerchant());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWebsite());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSlug());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogo());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategory());
        }
        // favorite is an integer and is bound as a long.
        stmt.bindLong(9, value.getFavorite());
      }
    };
    this.__updateAdapterOfMerchant = new EntityDeletionOrUpdateAdapter<Merchant>(__db) {
      @Override
      public String createQuery() {
        // The statement takes ten values: the nine new column values, then the id for the WHERE
        // clause. Because id is set to itself, the row keeps its key.
        return "UPDATE OR ABORT `merchant_table` SET `id` = ?,`merchant` = ?,`website` = ?,`slug` = ?,`url` = ?,`country` = ?,`logo` = ?,`category` = ?,`favorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Merchant value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMerchant() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMerchant());
        }
        if (value.getWebsite() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWebsite());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSlug());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogo());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategory());
        }
        stmt.bindLong(9, value.getFavorite());
        // Index 10 is the WHERE id, taken from the same object, so update changes the row that
        // already has this merchant's id; if no such row exists, nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
  }

  @Override
  public void insertMerchants(final List<Merchant> merchants) {
    // This rejects blocking calls made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If any row fails, endTransaction runs without
      // setTransactionSuccessful, and every row of the batch is rolled back.
      __insertionAdapterOfMerchant.insert(merchants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Merchant merchant) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and runs the update for this one merchant.
      __updateAdapterOfMerchant.handle(merchant);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Merchant getMerchantsByName(final String name) {
    final String _sql = "SELECT * FROM merchant_table WHERE merchant = ? LIMIT 1";
    // A pooled statement with one argument slot is taken here; the finally block returns it to the
    // pool even when reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read, and the result is null when no name matches.
      return _cursor.moveToFirst() ? convertCursorToMerchant(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Merchant>> getMerchantsByWebsite(final String website) {
    // The argument is the left side of LIKE, and each stored website is wrapped in %, so a row
    // matches when its website appears anywhere in the given text; for example, a stored website
    // abc matches the text xabcx.
    final String _sql = "SELECT * FROM merchant_table WHERE ? LIKE '%' || website || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (website == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, website);
    }
    // Room runs the callable again whenever merchant_table changes while the LiveData is observed;
    // false means it does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"merchant_table"}, false, new Callable<List<Merchant>>() {
      @Override
      public List<Merchant> call() throws Exception {
        // The same bound statement is reused on every run, which is why it is not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Merchant> _result = new ArrayList<Merchant>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(convertCursorToMerchant(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is collected, because every run needs
        // it.
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Merchant> getMerchantsByRawQuery(final SupportSQLiteQuery query) {
    return new DataSource.Factory<Integer, Merchant>() {
      @Override
      public LimitOffsetDataSource<Merchant> create() {
        return new LimitOffsetDataSource<Merchant>(__db, query, false, "merchant_table") {
          @Override
          protected List<Merchant> convertRows(Cursor cursor) {
            // The rows of each page are mapped the same way as in the other queries.
            final List<Merchant> _result = new ArrayList<Merchant>(cursor.getCount());
            while (cursor.moveToNext()) {
              _result.add(convertCursorToMerchant(cursor));
            }
            return _result;
          }
        };
      }
    };
  }

  private Merchant convertCursorToMerchant(Cursor cursor) {
    // Column indexes are looked up by name on every call, so any column order works, whether from
    // SELECT * or a raw query; a missing column throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfMerchant = CursorUtil.getColumnIndexOrThrow(cursor, "merchant");
    final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "website");
    final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(cursor, "logo");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
    final String _tmpId = cursor.getString(_cursorIndexOfId);
    final String _tmpMerchant = cursor.getString(_cursorIndexOfMerchant);
    final String _tmpWebsite = cursor.getString(_cursorIndexOfWebsite);
    final String _tmpSlug = cursor.getString(_cursorIndexOfSlug);
    final String _tmpUrl = cursor.getString(_cursorIndexOfUrl);
    final String _tmpCountry = cursor.getString(_cursorIndexOfCountry);
    final String _tmpLogo = cursor.getString(_cursorIndexOfLogo);
    final String _tmpCategory = cursor.getString(_cursorIndexOfCategory);
    // favorite is read as an int, and the constructor takes the nine values in the table's column
    // order.
    final int _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite);
    return new Merchant(_tmpId,_tmpMerchant,_tmpWebsite,_tmpSlug,_tmpUrl,_tmpCountry,_tmpLogo,_tmpCategory,_tmpFavorite);
  }
}
