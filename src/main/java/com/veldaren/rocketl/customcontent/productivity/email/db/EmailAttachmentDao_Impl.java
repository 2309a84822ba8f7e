/*
 * Implements the attachment DAO over email_attachment: insertAll writes a batch of attachment rows
 * in one transaction, and getAttachmentsForEmail reads back every row for one email id. Both calls
 * block the calling thread and refuse to run inside a suspending transaction.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of EmailAttachmentDao over the email_attachment table that
 * InboxDatabase_Impl creates.
 */
public final class EmailAttachmentDao_Impl implements EmailAttachmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmailAttachment> __insertionAdapterOfEmailAttachment;

  public EmailAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmailAttachment = new EntityInsertionAdapter<EmailAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a re-saved attachment overwrite the row it conflicts with instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `email_attachment` (`attachment_id`,`email_id`,`filename`,`mine_type`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmailAttachment value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getEmailId());
        stmt.bindString(3, value.getFilename());
        // The fourth column, `mine_type`, takes getMimeType and is read back into the same
        // constructor slot.
        stmt.bindString(4, value.getMimeType());
      }
    };
  }

  @Override
  public void insertAll(final List<EmailAttachment> attachments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list element is inserted in turn inside this transaction, so a failure rolls back the
      // whole batch; an empty list writes nothing.
      __insertionAdapterOfEmailAttachment.insert(attachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EmailAttachment> getAttachmentsForEmail(final String emailId) {
    final String _sql = "SELECT * FROM email_attachment WHERE email_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is bound as a parameter, not joined into the SQL, so any characters in it are matched
    // literally.
    _statement.bindString(1, emailId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachment_id");
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "email_id");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mine_type");
      final List<EmailAttachment> _result = new ArrayList<EmailAttachment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new EmailAttachment(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfEmailId),
            _cursor.getString(_cursorIndexOfFilename), _cursor.getString(_cursorIndexOfMimeType)));
      }
      // An email with no attachments gets an empty list.
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor closes, which returns the query to Room's pool.
      _statement.release();
    }
  }
}
