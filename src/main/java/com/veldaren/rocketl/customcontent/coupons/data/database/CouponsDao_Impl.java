/*
 * Stores, updates and reads Coupon rows in the SQLite table coupon_table through Room, with every
 * operation going through one shared RoomDatabase. The constructor builds one reusable statement
 * per write: insert-or-replace, delete by id, update by id, and delete-all. The first three bind
 * Coupon getters to positional parameters in column order. Writes run inside a transaction, while
 * reads return LiveData or paging DataSource factories whose queries rerun when the invalidation
 * tracker reports a change to coupon_table. Fixed queries map columns strictly, whereas the
 * raw-query path uses a lenient helper that accepts partial column sets.
 */
package com.veldaren.rocketl.customcontent.coupons.data.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CouponsDao on top of one RoomDatabase; the statements are built once here and reused
 * for the life of the instance.
 */
public final class CouponsDao_Impl implements CouponsDao {
  /**
   * Database that owns the connection, the transactions and the invalidation tracker that all
   * queries below rely on.
   */
  private final RoomDatabase __db;

  /**
   * Reused insert statement; EntityInsertionAdapter extends SharedSQLiteStatement, so one compiled
   * statement is rebound for each coupon in a batch.
   */
  private final EntityInsertionAdapter<Coupon> __insertionAdapterOfCoupon;

  /**
   * Deletes one row selected by the coupon's id; the other fields of the coupon are not consulted.
   */
  private final EntityDeletionOrUpdateAdapter<Coupon> __deletionAdapterOfCoupon;

  /**
   * Rewrites every column of the row whose id equals the coupon's id.
   */
  private final EntityDeletionOrUpdateAdapter<Coupon> __updateAdapterOfCoupon;

  /**
   * Statement that empties coupon_table, kept alongside the entity adapters so it is compiled once
   * and reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCoupons;

  /**
   * Only SQL text and bind logic are set up here; each statement is compiled from createQuery when
   * an adapter is first used.
   */
  public CouponsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoupon = new EntityInsertionAdapter<Coupon>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete a conflicting row on a unique or key column and insert
        // this one, so re-inserting a coupon with an existing key overwrites it rather than
        // failing. Placeholders 1 to 13 follow the column list and must stay aligned with the bind
        // calls below.
        return "INSERT OR REPLACE INTO `coupon_table` (`id`,`category`,`code`,`dealtype`,`enddate`,`logo`,`merchant`,`merchantid`,`offer`,`restriction`,`startdate`,`url`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coupon value) {
        // Each nullable String is bound as SQL NULL when absent, because bindString does not
        // accept null; indexes 1 to 12 map one to one onto the column list.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getDealtype() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDealtype());
        }
        if (value.getEnddate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnddate());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogo());
        }
        if (value.getMerchant() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMerchant());
        }
        if (value.getMerchantid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMerchantid());
        }
        if (value.getOffer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOffer());
        }
        if (value.getRestriction() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRestriction());
        }
        if (value.getStartdate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStartdate());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUrl());
        }
        // favorite is a primitive int, so it needs no null check and is widened to long for
        // bindLong.
        stmt.bindLong(13, value.getFavorite());
      }
    };
    this.__deletionAdapterOfCoupon = new EntityDeletionOrUpdateAdapter<Coupon>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such a coupon deletes
        // nothing.
        return "DELETE FROM `coupon_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coupon value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCoupon = new EntityDeletionOrUpdateAdapter<Coupon>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 13 are the new values and parameter 14 is the WHERE key. A coupon whose
        // id is absent updates zero rows without error, while OR ABORT undoes only this
        // statement's changes on a constraint violation.
        return "UPDATE OR ABORT `coupon_table` SET `id` = ?,`category` = ?,`code` = ?,`dealtype` = ?,`enddate` = ?,`logo` = ?,`merchant` = ?,`merchantid` = ?,`offer` = ?,`restriction` = ?,`startdate` = ?,`url` = ?,`favorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coupon value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getDealtype() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDealtype());
        }
        if (value.getEnddate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnddate());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogo());
        }
        if (value.getMerchant() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMerchant());
        }
        if (value.getMerchantid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMerchantid());
        }
        if (value.getOffer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOffer());
        }
        if (value.getRestriction() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRestriction());
        }
        if (value.getStartdate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStartdate());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUrl());
        }
        stmt.bindLong(13, value.getFavorite());
        // The WHERE key is read from the same getter as the SET value, so the row is found by the
        // coupon's current id and id is rewritten to itself.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearCoupons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in the table is removed.
        final String _query = "DELETE FROM coupon_table";
        return _query;
      }
    };
  }

  /**
   * All coupons go into one transaction, so a failure partway leaves none of them inserted; an
   * empty list commits a transaction that changes nothing.
   */
  @Override
  public void insertCoupons(final List<Coupon> coupons) {
    // Rejects blocking use on a thread that holds a suspending Room transaction, where
    // beginTransaction could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCoupon.insert(coupons);
      // Marked successful only after insert returns; if insert throws, this is skipped and
      // endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertCoupons for a single row; the count of updated rows from
   * handle is discarded, so a missing id goes unnoticed.
   */
  @Override
  public void update(final Coupon coupon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCoupon.handle(coupon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Coupon> getCouponById(String couponId) {
    final String _sql = "SELECT * FROM coupon_table WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null couponId binds NULL, which matches no row, so the LiveData emits null.
    if (couponId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, couponId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"coupon_table"}, false, new Callable<Coupon>() {
      @Override
      public Coupon call() throws Exception {
        // Runs on the LiveData's background executor each time it recomputes; the false argument
        // means no transaction wraps the read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Fails fast if a column is missing, which holds for SELECT * against this fixed table.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDealtype = CursorUtil.getColumnIndexOrThrow(_cursor, "dealtype");
          final int _cursorIndexOfEnddate = CursorUtil.getColumnIndexOrThrow(_cursor, "enddate");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfMerchant = CursorUtil.getColumnIndexOrThrow(_cursor, "merchant");
          final int _cursorIndexOfMerchantid = CursorUtil.getColumnIndexOrThrow(_cursor, "merchantid");
          final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(_cursor, "offer");
          final int _cursorIndexOfRestriction = CursorUtil.getColumnIndexOrThrow(_cursor, "restriction");
          final int _cursorIndexOfStartdate = CursorUtil.getColumnIndexOrThrow(_cursor, "startdate");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final Coupon _result;
          // Only the first row is mapped; if several rows share the id, the rest are ignored, and
          // no row yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpDealtype;
            _tmpDealtype = _cursor.getString(_cursorIndexOfDealtype);
            final String _tmpEnddate;
            _tmpEnddate = _cursor.getString(_cursorIndexOfEnddate);
            final String _tmpLogo;
            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            final String _tmpMerchant;
            _tmpMerchant = _cursor.getString(_cursorIndexOfMerchant);
            final String _tmpMerchantid;
            _tmpMerchantid = _cursor.getString(_cursorIndexOfMerchantid);
            final String _tmpOffer;
            _tmpOffer = _cursor.getString(_cursorIndexOfOffer);
            final String _tmpRestriction;
            _tmpRestriction = _cursor.getString(_cursorIndexOfRestriction);
            final String _tmpStartdate;
            _tmpStartdate = _cursor.getString(_cursorIndexOfStartdate);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final int _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite);
            _result = new Coupon(_tmpId,_tmpCategory,_tmpCode,_tmpDealtype,_tmpEnddate,_tmpLogo,_tmpMerchant,_tmpMerchantid,_tmpOffer,_tmpRestriction,_tmpStartdate,_tmpUrl,_tmpFavorite);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement goes back to Room's query pool only when this Callable is garbage collected,
      // because the LiveData may call it many times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<String>> getCouponCategories() {
    final String _sql = "SELECT DISTINCT category FROM coupon_table ORDER BY category ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"coupon_table"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presizing from getCount avoids regrowth; the count is the number of distinct
          // categories, not the number of coupons.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Index 0 is safe because the query selects only the category column.
            _item = _cursor.getString(0);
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
  public DataSource.Factory<Integer, Coupon> getCouponsForMerchant(String merchantId) {
    // Because the comparison is textual, an enddate equal to today's bare date string is excluded,
    // a value with a time suffix on today's date sorts after it and is kept, and a NULL enddate is
    // always excluded.
    final String _sql = "SELECT * FROM coupon_table WHERE merchantid = ? AND date('now') < enddate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null merchantId binds NULL, so the pages are empty rather than listing unassigned coupons.
    if (merchantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, merchantId);
    }
    // Each create call returns a fresh LimitOffsetDataSource sharing the one bound statement; the
    // paging library creates a new source after every invalidation of coupon_table.
    return new DataSource.Factory<Integer, Coupon>() {
      @Override
      public LimitOffsetDataSource<Coupon> create() {
        // LimitOffsetDataSource counts the query's rows and fetches pages by appending LIMIT and
        // OFFSET to it, calling convertRows for each page.
        return new LimitOffsetDataSource<Coupon>(__db, _statement, false, "coupon_table") {
          @Override
          protected List<Coupon> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            final int _cursorIndexOfDealtype = CursorUtil.getColumnIndexOrThrow(cursor, "dealtype");
            final int _cursorIndexOfEnddate = CursorUtil.getColumnIndexOrThrow(cursor, "enddate");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(cursor, "logo");
            final int _cursorIndexOfMerchant = CursorUtil.getColumnIndexOrThrow(cursor, "merchant");
            final int _cursorIndexOfMerchantid = CursorUtil.getColumnIndexOrThrow(cursor, "merchantid");
            final int _cursorIndexOfOffer = CursorUtil.getColumnIndexOrThrow(cursor, "offer");
            final int _cursorIndexOfRestriction = CursorUtil.getColumnIndexOrThrow(cursor, "restriction");
            final int _cursorIndexOfStartdate = CursorUtil.getColumnIndexOrThrow(cursor, "startdate");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            final List<Coupon> _result = new ArrayList<Coupon>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Coupon _item;
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpCategory;
              _tmpCategory = cursor.getString(_cursorIndexOfCategory);
              final String _tmpCode;
              _tmpCode = cursor.getString(_cursorIndexOfCode);
              final String _tmpDealtype;
              _tmpDealtype = cursor.getString(_cursorIndexOfDealtype);
              final String _tmpEnddate;
              _tmpEnddate = cursor.getString(_cursorIndexOfEnddate);
              final String _tmpLogo;
              _tmpLogo = cursor.getString(_cursorIndexOfLogo);
              final String _tmpMerchant;
              _tmpMerchant = cursor.getString(_cursorIndexOfMerchant);
              final String _tmpMerchantid;
              _tmpMerchantid = cursor.getString(_cursorIndexOfMerchantid);
              final String _tmpOffer;
              _tmpOffer = cursor.getString(_cursorIndexOfOffer);
              final String _tmpRestriction;
              _tmpRestriction = cursor.getString(_cursorIndexOfRestriction);
              final String _tmpStartdate;
              _tmpStartdate = cursor.getString(_cursorIndexOfStartdate);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              final int _tmpFavorite;
              _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite);
              _item = new Coupon(_tmpId,_tmpCategory,_tmpCode,_tmpDealtype,_tmpEnddate,_tmpLogo,_tmpMerchant,_tmpMerchantid,_tmpOffer,_tmpRestriction,_tmpStartdate,_tmpUrl,_tmpFavorite);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * The caller supplies any SQL; only coupon_table is observed, so a query that also reads other
   * tables will not refresh when only those change.
   */
  @Override
  public DataSource.Factory<Integer, Coupon> getCouponsByRawQuery(final SupportSQLiteQuery query) {
    return new DataSource.Factory<Integer, Coupon>() {
      @Override
      public LimitOffsetDataSource<Coupon> create() {
        // The caller's query object is shared by every data source this factory creates.
        return new LimitOffsetDataSource<Coupon>(__db, query, false, "coupon_table") {
          @Override
          protected List<Coupon> convertRows(Cursor cursor) {
            // Rows are mapped leniently here, since a raw query may select only some of the
            // columns.
            final List<Coupon> _result = new ArrayList<Coupon>(cursor.getCount());
            while(cursor.moveToNext()) {
              // Mapping each row separately repeats the column-index lookups per row, which lets
              // the result columns stay flexible.
              final Coupon _item = convertCursorToCoupon(cursor);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Columns missing from a raw query fall back to null, or 0 for favorite.
  private Coupon convertCursorToCoupon(Cursor cursor) {
    // getColumnIndex returns -1 for an absent column instead of throwing, which the checks below
    // rely on.
    final int _cursorIndexOfId_1 = cursor.getColumnIndex("id");
    final int _cursorIndexOfCategory_1 = cursor.getColumnIndex("category");
    final int _cursorIndexOfCode_1 = cursor.getColumnIndex("code");
    final int _cursorIndexOfDealtype_1 = cursor.getColumnIndex("dealtype");
    final int _cursorIndexOfEnddate_1 = cursor.getColumnIndex("enddate");
    final int _cursorIndexOfLogo_1 = cursor.getColumnIndex("logo");
    final int _cursorIndexOfMerchant_1 = cursor.getColumnIndex("merchant");
    final int _cursorIndexOfMerchantid_1 = cursor.getColumnIndex("merchantid");
    final int _cursorIndexOfOffer_1 = cursor.getColumnIndex("offer");
    final int _cursorIndexOfRestriction_1 = cursor.getColumnIndex("restriction");
    final int _cursorIndexOfStartdate_1 = cursor.getColumnIndex("startdate");
    final int _cursorIndexOfUrl_1 = cursor.getColumnIndex("url");
    final int _cursorIndexOfFavorite_1 = cursor.getColumnIndex("favorite");
    // For example, "SELECT id, code FROM coupon_table" yields Coupons with only id and code set,
    // every other String null and favorite 0.
    final String _tmpId = _cursorIndexOfId_1 == -1 ? null : cursor.getString(_cursorIndexOfId_1);
    final String _tmpCategory = _cursorIndexOfCategory_1 == -1 ? null : cursor.getString(_cursorIndexOfCategory_1);
    final String _tmpCode = _cursorIndexOfCode_1 == -1 ? null : cursor.getString(_cursorIndexOfCode_1);
    final String _tmpDealtype = _cursorIndexOfDealtype_1 == -1 ? null : cursor.getString(_cursorIndexOfDealtype_1);
    final String _tmpEnddate = _cursorIndexOfEnddate_1 == -1 ? null : cursor.getString(_cursorIndexOfEnddate_1);
    final String _tmpLogo = _cursorIndexOfLogo_1 == -1 ? null : cursor.getString(_cursorIndexOfLogo_1);
    final String _tmpMerchant = _cursorIndexOfMerchant_1 == -1 ? null : cursor.getString(_cursorIndexOfMerchant_1);
    final String _tmpMerchantid = _cursorIndexOfMerchantid_1 == -1 ? null : cursor.getString(_cursorIndexOfMerchantid_1);
    final String _tmpOffer = _cursorIndexOfOffer_1 == -1 ? null : cursor.getString(_cursorIndexOfOffer_1);
    final String _tmpRestriction = _cursorIndexOfRestriction_1 == -1 ? null : cursor.getString(_cursorIndexOfRestriction_1);
    final String _tmpStartdate = _cursorIndexOfStartdate_1 == -1 ? null : cursor.getString(_cursorIndexOfStartdate_1);
    final String _tmpUrl = _cursorIndexOfUrl_1 == -1 ? null : cursor.getString(_cursorIndexOfUrl_1);
    // favorite has no null form as an int, so an absent column maps to 0.
    final int _tmpFavorite = _cursorIndexOfFavorite_1 == -1 ? 0 : cursor.getInt(_cursorIndexOfFavorite_1);
    // Arguments follow the same order as in the strict mappers above; a reordered Coupon
    // constructor would break all three places.
    return new Coupon(_tmpId,_tmpCategory,_tmpCode,_tmpDealtype,_tmpEnddate,_tmpLogo,_tmpMerchant,_tmpMerchantid,_tmpOffer,_tmpRestriction,_tmpStartdate,_tmpUrl,_tmpFavorite);
  }
}
