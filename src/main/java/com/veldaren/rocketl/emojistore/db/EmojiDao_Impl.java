/*
 * Implements the emoji DAO on Room against the `emojis` table. On the way in it turns Emoji
 * objects into bound SQL parameters; on the way out it turns cursor rows back into Emoji objects.
 * Writes go through adapters and shared statements that are built once in the constructor and then
 * reused. Each write wraps its work in begin, setTransactionSuccessful and end, so a throw before
 * the success mark rolls the whole batch back. Reads either return a single Emoji or hand out a
 * paging DataSource.Factory, whose query is bound once and then re-run page by page by
 * LimitOffsetDataSource, refreshing when `emojis` changes. Insert and update share the same slot
 * order for columns 1 to 7, and purchased is stored as 0 or 1.
 */
package com.veldaren.rocketl.emojistore.db;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.emojistore.model.Emoji;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EmojiDao_Impl implements EmojiDao {
    /**
     * The database that every statement and query runs against. It also owns the transactions
     * opened below.
     */
    private final RoomDatabase __db;

    /**
     * Compiled once and reused for every insert. Because of INSERT OR IGNORE, a row that would
     * violate a table constraint is skipped instead of failing the batch.
     */
    private final EntityInsertionAdapter<Emoji> __insertionAdapterOfEmoji;

    /**
     * Update statement matched by `name`. The same Emoji supplies both the new values and the key.
     */
    private final EntityDeletionOrUpdateAdapter<Emoji> __updateAdapterOfEmoji;

    /**
     * Shared statement that sets purchased (slot 1, as 0 or 1) on the row whose name is in slot 2.
     * Each use is bracketed by acquire and release so the compiled form is reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdatePurchaseStatus;

    /**
     * Same pattern, but keyed by the `type` column rather than by name; see updatePurchaseByPack.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdatePurchaseByPack;

    public EmojiDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEmoji = new EntityInsertionAdapter<Emoji>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `emojis` (`name`,`package`,`url`,`localPath`,`purchased`,`type`,`usedCount`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Emoji value) {
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                if (value.getEmojiPackage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEmojiPackage());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
                if (value.getLocalPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLocalPath());
                }
                final int _tmp;
                _tmp = value.getPurchased() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                if (value.getType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getType());
                }
                // usedCount is bound as a long with no null check, so a value is always written.
                stmt.bindLong(7, value.getUsedCount());
            }
        };
        this.__updateAdapterOfEmoji = new EntityDeletionOrUpdateAdapter<Emoji>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `emojis` SET `name` = ?,`package` = ?,`url` = ?,`localPath` = ?,`purchased` = ?,`type` = ?,`usedCount` = ? WHERE `name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Emoji value) {
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                if (value.getEmojiPackage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEmojiPackage());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
                if (value.getLocalPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLocalPath());
                }
                final int _tmp;
                _tmp = value.getPurchased() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                if (value.getType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getType());
                }
                stmt.bindLong(7, value.getUsedCount());
                if (value.getName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getName());
                }
            }
        };
        this.__preparedStmtOfUpdatePurchaseStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE emojis SET purchased=? WHERE name = ?";
                return query;
            }
        };
        this.__preparedStmtOfUpdatePurchaseByPack = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE emojis SET purchased=? WHERE type = ?";
                return query;
            }
        };
    }

    @Override
    public List<Long> insert(final List<Emoji> list) {
        // Throws if a suspending coroutine transaction is open, since this blocking write must not
        // run inside one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one row id per input Emoji, in input order. With OR IGNORE a skipped row
            // yields -1, so a list of three whose second item already exists gives [id, -1, id].
            List<Long> _result = __insertionAdapterOfEmoji.insertAndReturnIdsList(list);
            // Marking success before the finally block is what commits. If the adapter throws,
            // endTransaction runs without the mark and every row from this call is rolled back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Emoji emoji) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the update for this one Emoji. If a constraint is violated, UPDATE OR ABORT
            // throws; the exception propagates and leaves the transaction unmarked, so nothing is
            // kept.
            __updateAdapterOfEmoji.handle(emoji);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final List<Emoji> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Executes the update once per element inside a single transaction. Either all listed
            // rows change or, on a throw, none do; an empty list commits without changing
            // anything.
            __updateAdapterOfEmoji.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateOrInsert(final List<Emoji> list) {
        __db.beginTransaction();
        try {
            // Delegates to the interface's default body and passes this instance, so its own
            // insert and update calls land here. Those calls open nested transactions, which take
            // effect only when this outer one is marked successful and ended.
            EmojiDao.DefaultImpls.updateOrInsert(EmojiDao_Impl.this, list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updatePurchaseByPack(final boolean isPurchased, final String type) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement. It must be handed back with release, which the
        // finally block does even when the update throws.
        SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePurchaseByPack.acquire();
        int _argIndex = 1;
        final int _tmp;
        // Example: updatePurchaseByPack(true, "x") binds 1 and "x" and runs UPDATE emojis SET
        // purchased=1 WHERE type='x' on every matching row. A null type binds NULL, which matches
        // no row.
        _tmp = isPurchased ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (type == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, type);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, so the statement goes back to the pool only once this
            // write is fully finished.
            __preparedStmtOfUpdatePurchaseByPack.release(_stmt);
        }
    }

    @Override
    public Emoji emojiByName(final String name) {
        // LIMIT 1 keeps at most one row even if names repeat. With no ORDER BY, which duplicate is
        // returned is not fixed.
        final String _sql = "SELECT * FROM emojis WHERE (name= ?) LIMIT 1";
        // Takes a pooled query object with one argument slot; the finally block releases it back
        // to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        // Runs synchronously on the calling thread. The cursor is closed in the finally block
        // together with the query release.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name, so the mapping does not depend on the
            // table's column order. A missing column throws IllegalArgumentException.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmojiPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "package");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "purchased");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfUsedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "usedCount");
            final Emoji _result;
            // An empty result, including one for a null or unknown name, returns null rather than
            // an empty Emoji.
            if(_cursor.moveToFirst()) {
                _result = new Emoji();
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpEmojiPackage;
                _tmpEmojiPackage = _cursor.getString(_cursorIndexOfEmojiPackage);
                _result.setEmojiPackage(_tmpEmojiPackage);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                _result.setUrl(_tmpUrl);
                final String _tmpLocalPath;
                _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                _result.setLocalPath(_tmpLocalPath);
                final boolean _tmpPurchased;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfPurchased);
                // Any nonzero stored value counts as purchased, so 1 and 2 both read back as true.
                _tmpPurchased = _tmp != 0;
                _result.setPurchased(_tmpPurchased);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                _result.setType(_tmpType);
                final int _tmpUsedCount;
                _tmpUsedCount = _cursor.getInt(_cursorIndexOfUsedCount);
                _result.setUsedCount(_tmpUsedCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DataSource.Factory<Integer, Emoji> allEmojis() {
        // Orders purchased rows first, then by usage count from high to low, then type descending,
        // then package ascending. For example, purchased rows with usedCount 7 and 3 come before
        // any unpurchased row, with 7 first.
        final String _sql = "SELECT * FROM emojis ORDER BY purchased DESC, usedCount DESC, type DESC, package";
        // Has no argument slots. The factory captures this query object and every data source it
        // creates shares it, so it is not released here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Each create() call builds a fresh LimitOffsetDataSource. When a write touches `emojis`,
        // the current source is invalidated and the paging library asks this factory for a new
        // one.
        return new DataSource.Factory<Integer, Emoji>() {
            @Override
            public LimitOffsetDataSource<Emoji> create() {
                // Wraps the query in a subquery, adding LIMIT/OFFSET for each page and a COUNT(*)
                // for the total. The false argument means page loads do not run inside a
                // transaction.
                return new LimitOffsetDataSource<Emoji>(__db, _statement, false, "emojis") {
                    @Override
                    protected List<Emoji> convertRows(Cursor cursor) {
                        // Index lookups happen once per page rather than once per row, and the
                        // list is presized to the page's row count.
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        final int _cursorIndexOfEmojiPackage = CursorUtil.getColumnIndexOrThrow(cursor, "package");
                        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                        final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(cursor, "purchased");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        final int _cursorIndexOfUsedCount = CursorUtil.getColumnIndexOrThrow(cursor, "usedCount");
                        final List<Emoji> _result = new ArrayList<Emoji>(cursor.getCount());
                        // moveToNext from the starting position walks every row of this page in
                        // query order.
                        while(cursor.moveToNext()) {
                            final Emoji _item;
                            _item = new Emoji();
                            final String _tmpName;
                            _tmpName = cursor.getString(_cursorIndexOfName);
                            _item.setName(_tmpName);
                            final String _tmpEmojiPackage;
                            _tmpEmojiPackage = cursor.getString(_cursorIndexOfEmojiPackage);
                            _item.setEmojiPackage(_tmpEmojiPackage);
                            final String _tmpUrl;
                            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                            _item.setUrl(_tmpUrl);
                            final String _tmpLocalPath;
                            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                            _item.setLocalPath(_tmpLocalPath);
                            final boolean _tmpPurchased;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfPurchased);
                            _tmpPurchased = _tmp != 0;
                            _item.setPurchased(_tmpPurchased);
                            final String _tmpType;
                            _tmpType = cursor.getString(_cursorIndexOfType);
                            _item.setType(_tmpType);
                            final int _tmpUsedCount;
                            _tmpUsedCount = cursor.getInt(_cursorIndexOfUsedCount);
                            _item.setUsedCount(_tmpUsedCount);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, Emoji> emojisByName(final String name) {
        // The argument is used as a LIKE pattern exactly as given, so callers supply the
        // wildcards. "%smile%" matches any name containing smile, while "smile" matches only that
        // name (SQLite LIKE ignores ASCII case by default). A null pattern matches no row.
        final String _sql = "SELECT * FROM emojis WHERE (name LIKE ?) ORDER BY package";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bound once, when the factory is built. Every data source from this factory reuses that
        // value, so a new search term needs a new factory.
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        return new DataSource.Factory<Integer, Emoji>() {
            @Override
            public LimitOffsetDataSource<Emoji> create() {
                return new LimitOffsetDataSource<Emoji>(__db, _statement, false, "emojis") {
                    @Override
                    protected List<Emoji> convertRows(Cursor cursor) {
                        // Same name-based column lookup as in allEmojis, so rows match regardless
                        // of column order.
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        final int _cursorIndexOfEmojiPackage = CursorUtil.getColumnIndexOrThrow(cursor, "package");
                        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                        final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(cursor, "purchased");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        final int _cursorIndexOfUsedCount = CursorUtil.getColumnIndexOrThrow(cursor, "usedCount");
                        final List<Emoji> _result = new ArrayList<Emoji>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final Emoji _item;
                            _item = new Emoji();
                            final String _tmpName;
                            _tmpName = cursor.getString(_cursorIndexOfName);
                            _item.setName(_tmpName);
                            final String _tmpEmojiPackage;
                            _tmpEmojiPackage = cursor.getString(_cursorIndexOfEmojiPackage);
                            _item.setEmojiPackage(_tmpEmojiPackage);
                            final String _tmpUrl;
                            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                            _item.setUrl(_tmpUrl);
                            final String _tmpLocalPath;
                            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                            _item.setLocalPath(_tmpLocalPath);
                            final boolean _tmpPurchased;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfPurchased);
                            _tmpPurchased = _tmp != 0;
                            _item.setPurchased(_tmpPurchased);
                            final String _tmpType;
                            _tmpType = cursor.getString(_cursorIndexOfType);
                            _item.setType(_tmpType);
                            final int _tmpUsedCount;
                            _tmpUsedCount = cursor.getInt(_cursorIndexOfUsedCount);
                            _item.setUsedCount(_tmpUsedCount);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, Emoji> purchasedEmojis() {
        // The inner LIMIT 20 stays inside the subquery that paging wraps. At most 20 purchased
        // rows, most used first, are ever shown, however many pages load.
        final String _sql = "SELECT * FROM emojis WHERE ( purchased = 1) ORDER BY usedCount DESC LIMIT 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, Emoji>() {
            @Override
            public LimitOffsetDataSource<Emoji> create() {
                return new LimitOffsetDataSource<Emoji>(__db, _statement, false, "emojis") {
                    @Override
                    protected List<Emoji> convertRows(Cursor cursor) {
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        final int _cursorIndexOfEmojiPackage = CursorUtil.getColumnIndexOrThrow(cursor, "package");
                        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                        final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(cursor, "purchased");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        final int _cursorIndexOfUsedCount = CursorUtil.getColumnIndexOrThrow(cursor, "usedCount");
                        final List<Emoji> _result = new ArrayList<Emoji>(cursor.getCount());
                        // Rows arrive in the query's usedCount order, and the list keeps that
                        // order.
                        while(cursor.moveToNext()) {
                            final Emoji _item;
                            _item = new Emoji();
                            final String _tmpName;
                            _tmpName = cursor.getString(_cursorIndexOfName);
                            _item.setName(_tmpName);
                            final String _tmpEmojiPackage;
                            _tmpEmojiPackage = cursor.getString(_cursorIndexOfEmojiPackage);
                            _item.setEmojiPackage(_tmpEmojiPackage);
                            final String _tmpUrl;
                            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                            _item.setUrl(_tmpUrl);
                            final String _tmpLocalPath;
                            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                            _item.setLocalPath(_tmpLocalPath);
                            final boolean _tmpPurchased;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfPurchased);
                            _tmpPurchased = _tmp != 0;
                            _item.setPurchased(_tmpPurchased);
                            final String _tmpType;
                            _tmpType = cursor.getString(_cursorIndexOfType);
                            _item.setType(_tmpType);
                            final int _tmpUsedCount;
                            _tmpUsedCount = cursor.getInt(_cursorIndexOfUsedCount);
                            _item.setUsedCount(_tmpUsedCount);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, Emoji> topAnimojis() {
        // Returns only rows whose package is exactly 'animoji', at most 10. With no ORDER BY,
        // SQLite decides which ten are chosen and in what order.
        final String _sql = "SELECT * FROM emojis WHERE package = 'animoji' LIMIT 10";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, Emoji>() {
            @Override
            public LimitOffsetDataSource<Emoji> create() {
                return new LimitOffsetDataSource<Emoji>(__db, _statement, false, "emojis") {
                    @Override
                    protected List<Emoji> convertRows(Cursor cursor) {
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        final int _cursorIndexOfEmojiPackage = CursorUtil.getColumnIndexOrThrow(cursor, "package");
                        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                        final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(cursor, "purchased");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        final int _cursorIndexOfUsedCount = CursorUtil.getColumnIndexOrThrow(cursor, "usedCount");
                        final List<Emoji> _result = new ArrayList<Emoji>(cursor.getCount());
                        // The list keeps whatever order SQLite returned for the unordered query.
                        while(cursor.moveToNext()) {
                            final Emoji _item;
                            _item = new Emoji();
                            final String _tmpName;
                            _tmpName = cursor.getString(_cursorIndexOfName);
                            _item.setName(_tmpName);
                            final String _tmpEmojiPackage;
                            _tmpEmojiPackage = cursor.getString(_cursorIndexOfEmojiPackage);
                            _item.setEmojiPackage(_tmpEmojiPackage);
                            final String _tmpUrl;
                            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                            _item.setUrl(_tmpUrl);
                            final String _tmpLocalPath;
                            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                            _item.setLocalPath(_tmpLocalPath);
                            final boolean _tmpPurchased;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfPurchased);
                            _tmpPurchased = _tmp != 0;
                            _item.setPurchased(_tmpPurchased);
                            final String _tmpType;
                            _tmpType = cursor.getString(_cursorIndexOfType);
                            _item.setType(_tmpType);
                            final int _tmpUsedCount;
                            _tmpUsedCount = cursor.getInt(_cursorIndexOfUsedCount);
                            _item.setUsedCount(_tmpUsedCount);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, Emoji> purchasedAndTopAnimojis() {
        // Joins, with UNION, up to five purchased rows ranked by use and up to five unpurchased
        // 'animoji' rows drawn at random. The two halves differ in purchased, so no row is dropped
        // as a duplicate and the total is at most ten. The outer ORDER BY then puts the purchased
        // rows first. random() is re-evaluated on each run, so each page load or invalidation can
        // draw a different five.
        final String _sql = "\n"
                + "    SELECT * FROM \n"
                + "      (\n"
                + "        SELECT * FROM emojis \n"
                + "        WHERE purchased = 1 \n"
                + "        ORDER BY usedCount DESC, type DESC, package\n"
                + "        LIMIT 5\n"
                + "      )\n"
                + "    UNION \n"
                + "    SELECT * FROM \n"
                + "      (\n"
                + "        SELECT * FROM emojis \n"
                + "        WHERE purchased=0 AND package = 'animoji' \n"
                + "        ORDER BY random() \n"
                + "        LIMIT 5\n"
                + "      )\n"
                + "\n"
                + "    ORDER BY purchased DESC, usedCount DESC, type DESC, package\n"
                + "  ";
        // Has no arguments to bind. Like the other factories, it shares this one query object
        // across every data source it creates.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new DataSource.Factory<Integer, Emoji>() {
            @Override
            public LimitOffsetDataSource<Emoji> create() {
                return new LimitOffsetDataSource<Emoji>(__db, _statement, false, "emojis") {
                    @Override
                    protected List<Emoji> convertRows(Cursor cursor) {
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        final int _cursorIndexOfEmojiPackage = CursorUtil.getColumnIndexOrThrow(cursor, "package");
                        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
                        final int _cursorIndexOfPurchased = CursorUtil.getColumnIndexOrThrow(cursor, "purchased");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        final int _cursorIndexOfUsedCount = CursorUtil.getColumnIndexOrThrow(cursor, "usedCount");
                        final List<Emoji> _result = new ArrayList<Emoji>(cursor.getCount());
                        // Purchased rows come first here because of the outer ORDER BY, and the
                        // boolean is rebuilt from the 0/1 column below.
                        while(cursor.moveToNext()) {
                            final Emoji _item;
                            _item = new Emoji();
                            final String _tmpName;
                            _tmpName = cursor.getString(_cursorIndexOfName);
                            _item.setName(_tmpName);
                            final String _tmpEmojiPackage;
                            _tmpEmojiPackage = cursor.getString(_cursorIndexOfEmojiPackage);
                            _item.setEmojiPackage(_tmpEmojiPackage);
                            final String _tmpUrl;
                            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                            _item.setUrl(_tmpUrl);
                            final String _tmpLocalPath;
                            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                            _item.setLocalPath(_tmpLocalPath);
                            final boolean _tmpPurchased;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfPurchased);
                            _tmpPurchased = _tmp != 0;
                            _item.setPurchased(_tmpPurchased);
                            final String _tmpType;
                            _tmpType = cursor.getString(_cursorIndexOfType);
                            _item.setType(_tmpType);
                            final int _tmpUsedCount;
                            _tmpUsedCount = cursor.getInt(_cursorIndexOfUsedCount);
                            _item.setUsedCount(_tmpUsedCount);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }
}
