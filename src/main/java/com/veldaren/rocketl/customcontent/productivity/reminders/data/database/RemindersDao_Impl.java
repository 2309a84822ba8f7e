/*
 * Implements RemindersDao on Room's SQLite layer. The constructor builds three statement adapters
 * for insert, update and delete; insert and update share bindReminder for placeholders 1 to 8, and
 * every query result goes back through read. Each suspend write runs through
 * CoroutinesRoom.execute inside an explicit transaction, while getReminderById runs a plain read.
 * Dates cross the database boundary as Long timestamps through the one DateConverter, so a null
 * date is stored as SQL NULL and read back as null.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.database;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder;
import com.veldaren.rocketl.customcontent.productivity.reminders.data.utils.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to reminders_table, in the form of the generated DAOs: dates go through
 * DateConverter, the suspend calls run on Room's executors.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RemindersDao_Impl implements RemindersDao {
  // The database that every adapter and query runs against; the write methods also use it to begin
  // and end their transactions.
  private final RoomDatabase __db;

  // Binding and reading share this converter, so a date is written and read back in the same
  // timestamp form.
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityInsertionAdapter<Reminder> __insertionAdapterOfReminder;

  private final EntityDeletionOrUpdateAdapter<Reminder> __deletionAdapterOfReminder;

  private final EntityDeletionOrUpdateAdapter<Reminder> __updateAdapterOfReminder;

  public RemindersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns a fresh id. A non-zero
        // id is inserted as given, and OR ABORT fails the insert if that id already exists. This
        // column order must match placeholders 1 to 8 in bindReminder.
        return "INSERT OR ABORT INTO `reminders_table` (`id`,`name`,`start_date`,`end_date`,`time`,`time_formatted`,`request_id`,`is_recurrent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        bindReminder(stmt, value);
      }
    };
    this.__deletionAdapterOfReminder = new EntityDeletionOrUpdateAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reminders_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        // Only the id is bound, so the other fields of the Reminder passed in play no part in the
        // delete.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReminder = new EntityDeletionOrUpdateAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 8 come from bindReminder and the ninth, the WHERE id, is bound on its
        // own below. A Reminder whose id matches no row changes nothing.
        return "UPDATE OR ABORT `reminders_table` SET `id` = ?,`name` = ?,`start_date` = ?,`end_date` = ?,`time` = ?,`time_formatted` = ?,`request_id` = ?,`is_recurrent` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        bindReminder(stmt, value);
        stmt.bindLong(9, value.getId());
      }
    };
  }

  // Binds placeholders 1 to 8 in the column order of both the INSERT and the UPDATE statement, so
  // a change to either column list must be made here as well. start_date and end_date are the only
  // values that may be bound as NULL.
  private void bindReminder(SupportSQLiteStatement stmt, Reminder value) {
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getName());
    final Long _start = __dateConverter.dateToTimestamp(value.getStartDate());
    if (_start == null) stmt.bindNull(3); else stmt.bindLong(3, _start);
    final Long _end = __dateConverter.dateToTimestamp(value.getEndDate());
    if (_end == null) stmt.bindNull(4); else stmt.bindLong(4, _end);
    stmt.bindLong(5, value.getTime());
    stmt.bindString(6, value.getTimeFormatted());
    stmt.bindLong(7, value.getRequestId());
    // The flag is stored as 0 or 1, and read turns any non-zero value back into true.
    stmt.bindLong(8, value.isRecurrent() ? 1 : 0);
  }

  @Override
  public Object insert(final Reminder reminder, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      // setTransactionSuccessful is reached only if the insert returns; if it throws,
      // endTransaction in the finally rolls the insert back.
      try {
        // For a Reminder with id 0 this returns the id SQLite assigned, such as 7, which callers
        // then store on the object.
        long _result = __insertionAdapterOfReminder.insertAndReturnId(reminder);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object update(final Reminder reminder, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        // handle returns the number of rows changed, but that count is dropped here.
        __updateAdapterOfReminder.handle(reminder);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object deleteReminder(final Reminder reminder, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __deletionAdapterOfReminder.handle(reminder);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public DataSource.Factory<Integer, Reminder> getRemindersByDate(final Date date, final int dayOfWeek) {
    // One timestamp fills both date placeholders, so a reminder matches when its start and end
    // range holds that instant. For example, take Wednesday's midnight with dayOfWeek 4. A one-off
    // reminder in range matches on any weekday. A recurring one matches only if
    // recurring_reminders_dow_table holds the row (its id, 4).
    final String _sql = "SELECT * FROM reminders_table WHERE start_date <= ? AND end_date >= ? AND (is_recurrent = 0 OR id IN (SELECT reminder_id FROM recurring_reminders_dow_table WHERE dow = ?)) ORDER BY time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    final Long _day = __dateConverter.dateToTimestamp(date);
    // With a null date both comparisons give NULL, so no reminder matches.
    if (_day == null) {
      _statement.bindNull(1);
      _statement.bindNull(2);
    } else {
      _statement.bindLong(1, _day);
      _statement.bindLong(2, _day);
    }
    _statement.bindLong(3, dayOfWeek);
    return new DataSource.Factory<Integer, Reminder>() {
      @Override
      public LimitOffsetDataSource<Reminder> create() {
        // Naming both tables lets Room invalidate the data source when either one changes, so a
        // new weekday row also refreshes the paged list.
        return new LimitOffsetDataSource<Reminder>(__db, _statement, false, "reminders_table", "recurring_reminders_dow_table") {
          @Override
          protected List<Reminder> convertRows(Cursor cursor) {
            final List<Reminder> _result = new ArrayList<Reminder>(cursor.getCount());
            while (cursor.moveToNext()) {
              _result.add(read(cursor));
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Object getReminderById(final long reminderId, final Continuation<? super Reminder> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminders_table WHERE id = ?", 1);
    _statement.bindLong(1, reminderId);
    // false means the single lookup runs without a transaction.
    return CoroutinesRoom.execute(__db, false, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // If no row has that id, the result is null.
        return _cursor.moveToFirst() ? read(_cursor) : null;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  // Columns are found by name, not by position, so any SELECT * cursor on reminders_table works,
  // and getColumnIndexOrThrow throws if a column is missing. Each date column is tested with
  // isNull first, because getLong would read a NULL as 0 and produce an epoch date instead of
  // null. The arguments must follow the order of the Reminder constructor.
  private Reminder read(Cursor _cursor) {
    final int _start = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
    final int _end = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
    return new Reminder(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        __dateConverter.fromTimeStamp(_cursor.isNull(_start) ? null : _cursor.getLong(_start)),
        __dateConverter.fromTimeStamp(_cursor.isNull(_end) ? null : _cursor.getLong(_end)),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "time_formatted")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "request_id")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_recurrent")) != 0);
  }
}
