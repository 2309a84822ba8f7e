/*
 * Keeps the sports feed's rows in the content_feed table through Room and reads them back.
 * Inserts, deletes and counts are suspending calls run through CoroutinesRoom.execute.
 * deleteAndInsertContentFeedData runs the interface's default body inside one Room transaction.
 * dataSource returns a paging factory whose sources read a tag's rows in rank order, one
 * LIMIT/OFFSET window at a time, and reload when content_feed is written. contentObject is written
 * as JSON by one shared Gson and parsed back by the same instance, so both directions use one
 * mapping.
 */
package com.veldaren.rocketl.customcontent.sports.data.db;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedEntity;
import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-backed access to `content_feed`, in the form of the generated DAOs: the suspending calls run
 * on Room's query executor, the tag's rows page with LIMIT/OFFSET. A row's content object is kept
 * as JSON, as the entity names no converter for it.
 */
public final class ContentFeedDao_Impl implements ContentFeedDao {
  /**
   * Shared by bind and convertRows, so the JSON written for contentObject is read back with the
   * same mapping; a Gson instance can be used from several threads at once.
   */
  private static final Gson GSON = new Gson();

  private final RoomDatabase __db;

  /**
   * Binds one entity per row and backs insertAll.
   */
  private final EntityInsertionAdapter<ContentFeedEntity> __insertionAdapterOfContentFeedEntity;

  /**
   * One compiled DELETE is reused across calls, so each acquire must be matched by a release,
   * which deleteAllItemsByTag does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllItemsByTag;

  public ContentFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentFeedEntity = new EntityInsertionAdapter<ContentFeedEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id: a
        // new entity built with id 0 gets a fresh row, while an entity with id 7 replaces row 7
        // because of OR REPLACE.
        return "INSERT OR REPLACE INTO `content_feed` (`id`,`rank`,`tag`,`contentType`,`contentObject`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentFeedEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRank());
        // The tag column is nullable, so a null tag is stored as NULL; such rows never match the
        // `tag = ?` filters of the delete, count and paging queries.
        if (value.getTag() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTag());
        }
        stmt.bindString(4, value.getContentType());
        // The content object is stored as JSON text in a NOT NULL column and is turned back into a
        // ContentFeedObject in convertRows.
        stmt.bindString(5, GSON.toJson(value.getContentObject()));
      }
    };
    this.__preparedStmtOfDeleteAllItemsByTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM content_feed where tag = ?";
      }
    };
  }

  @Override
  public Object insertAll(final List<ContentFeedEntity> contentFeed, final Continuation<? super List<Long>> continuation) {
    // The explicit transaction puts the whole list in one commit: if any row fails, endTransaction
    // runs without setTransactionSuccessful, every row of the call is rolled back, and the
    // exception reaches the caller.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // The row ids come back in the same order as the input list.
        List<Long> _result = __insertionAdapterOfContentFeedEntity.insertAndReturnIdsList(contentFeed);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object deleteAllItemsByTag(final String tag, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The statement is acquired and bound before the transaction starts and released in the
      // finally block, so a failed delete still returns it to the shared pool.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllItemsByTag.acquire();
      _stmt.bindString(1, tag);
      __db.beginTransaction();
      try {
        // The number of deleted rows is discarded; the call only reports completion.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteAllItemsByTag.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public Object deleteAndInsertContentFeedData(final List<ContentFeedEntity> contentFeed, final String tag,
      final Continuation<? super Unit> continuation) {
    // withTransaction runs the default body for this DAO inside one Room transaction, so the
    // writes it makes either all commit or all roll back.
    return RoomDatabaseKt.withTransaction(__db,
        (__cont) -> ContentFeedDao.DefaultImpls.deleteAndInsertContentFeedData(ContentFeedDao_Impl.this, contentFeed, tag, __cont),
        continuation);
  }

  @Override
  public Object getContentFeedCount(final String tag, final Continuation<? super Integer> continuation) {
    // The query is acquired and bound on the caller's thread and released inside the callable,
    // after its cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(id) FROM content_feed where tag = ?", 1);
    _statement.bindString(1, tag);
    // false means no transaction is opened for this read; the cancellation signal lets cancelling
    // the coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // count() always yields one row, so a tag with no rows reads 0; the fallback to 0 only
        // covers a cursor with no rows at all.
        return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  @Override
  public Object getContentFeedCount(final String tag, final String contentType,
      final Continuation<? super Integer> continuation) {
    // This is the same count narrowed to one contentType; the repository calls it with "article"
    // and "video".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(id) FROM content_feed where tag = ? AND contentType = ?", 2);
    _statement.bindString(1, tag);
    _statement.bindString(2, contentType);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  @Override
  public DataSource.Factory<Integer, ContentFeedEntity> dataSource(final String tag) {
    // One statement is bound here and shared by every source the factory creates. Rows with equal
    // rank have no set order between them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM content_feed where tag = ? ORDER BY rank", 1);
    _statement.bindString(1, tag);
    return new DataSource.Factory<Integer, ContentFeedEntity>() {
      @Override
      public LimitOffsetDataSource<ContentFeedEntity> create() {
        // Naming content_feed registers the table with the invalidation tracker, so any write to
        // it invalidates the source and the paged list loads again.
        return new LimitOffsetDataSource<ContentFeedEntity>(__db, _statement, false, "content_feed") {
          @Override
          protected List<ContentFeedEntity> convertRows(Cursor cursor) {
            // Column indexes are looked up by name once for each page, not once for each row.
            final int _id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _rank = CursorUtil.getColumnIndexOrThrow(cursor, "rank");
            final int _tag = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
            final int _contentType = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
            final int _contentObject = CursorUtil.getColumnIndexOrThrow(cursor, "contentObject");
            final List<ContentFeedEntity> _result = new ArrayList<ContentFeedEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              // The tag is read back as null where the column is NULL, and contentObject is parsed
              // from its stored JSON.
              _result.add(new ContentFeedEntity(cursor.getLong(_id), cursor.getLong(_rank),
                  cursor.isNull(_tag) ? null : cursor.getString(_tag), cursor.getString(_contentType),
                  GSON.fromJson(cursor.getString(_contentObject), ContentFeedObject.class)));
            }
            return _result;
          }
        };
      }
    };
  }
}
