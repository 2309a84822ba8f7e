/*
 * Serves an in-memory SQLite database through content URIs for the authorities mms-sms, sms, mms,
 * com.android.blockednumber and com.android.contacts, with any authority not matched in query
 * falling through to the blocked table. query, insert, update and delete each switch on the URI
 * authority, and the first path segment picks the table or box. SMS inserts resolve their thread
 * through threadOf, which turns addresses into canonical address ids and finds or makes the thread
 * whose recipient_ids is those ids joined by spaces. Thread listings are computed on the fly by
 * THREADS from the sms rows. onCreate must run before any other method, since it makes the
 * database they all use.
 */
package com.veldaren.rocketl.customcontent.sms;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's message store as the SMS screens read it: threads with their canonical addresses,
 * the SMS of each thread, MMS (none) and the blocked numbers, in one in-memory database that serves
 * the authorities mms-sms, sms, mms and com.android.blockednumber, and the contacts' names by number
 * (com.android.contacts).
 */
public class TelephonyProvider extends ContentProvider {

    /**
     * Each thread's summary is derived from its sms rows: snippet and type come from the newest
     * message by date, date is the newest date, and read is MIN(read), so a thread reads 1 only
     * when every message is read; a thread with no sms gets null snippet, date, read and type and
     * a count of 0.
     */
    private static final String THREADS = "SELECT t._id, t.recipient_ids, "
            + "(SELECT body FROM sms WHERE thread_id = t._id ORDER BY date DESC LIMIT 1) AS snippet, "
            + "(SELECT MAX(date) FROM sms WHERE thread_id = t._id) AS date, "
            + "(SELECT MIN(read) FROM sms WHERE thread_id = t._id) AS read, "
            + "(SELECT type FROM sms WHERE thread_id = t._id ORDER BY date DESC LIMIT 1) AS type, "
            + "(SELECT COUNT(*) FROM sms WHERE thread_id = t._id) AS message_count FROM threads t";

    /**
     * Null until onCreate runs; every other method uses it.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so everything stored is lost with the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY, recipient_ids TEXT)");
        db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY, address TEXT)");
        // The type default 1 is the inbox value that boxOf gives, and read defaults to 0, so a
        // message stored without them is an unread inbox message.
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT, "
                + "date INTEGER, read INTEGER DEFAULT 0, type INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE mms (_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, msg_box INTEGER, "
                + "read INTEGER, read_status INTEGER, ct_t TEXT)");
        db.execSQL("CREATE TABLE part (_id INTEGER PRIMARY KEY, mid INTEGER, ct TEXT, name TEXT, cid TEXT, text TEXT)");
        db.execSQL("CREATE TABLE blocked (_id INTEGER PRIMARY KEY, original_number TEXT, e164_number TEXT)");
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, number TEXT)");
        return true;
    }

    /** The thread of exactly these addresses, made when there is none. */
    public long threadOf(String... addresses) {
        // Ids are joined in argument order, so addresses "555" (id 1) then "777" (id 2) give "1 2"
        // while the reverse order gives "2 1" and a separate thread; a repeated address gives "1
        // 1".
        List<String> ids = new ArrayList<>();
        for (String address : addresses) {
            long id = idOf("SELECT _id FROM canonical_addresses WHERE address = ?", address);
            if (id < 0) {
                ContentValues values = new ContentValues();
                values.put("address", address);
                id = db.insert("canonical_addresses", null, values);
            }
            ids.add(String.valueOf(id));
        }
        String recipientIds = TextUtils.join(" ", ids);
        long thread = idOf("SELECT _id FROM threads WHERE recipient_ids = ?", recipientIds);
        if (thread < 0) {
            ContentValues values = new ContentValues();
            values.put("recipient_ids", recipientIds);
            thread = db.insert("threads", null, values);
        }
        return thread;
    }

    /** A message that came from the address at the given time. */
    public long receive(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        // Goes through insert with an inbox URI so the type and thread are set as for any received
        // SMS; the date passed in is returned, not the row id.
        return insert(Uri.parse("content://sms/inbox"), values) == null ? -1 : date;
    }

    /** A contact of the address book. */
    public void contact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("number", number);
        db.insert("contacts", null, values);
    }

    /**
     * Returns the first column of the first row, or -1 when the query finds no row, which callers
     * take as "not there yet".
     */
    private long idOf(String sql, String arg) {
        try (Cursor c = db.rawQuery(sql, new String[]{arg})) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /**
     * An empty selection gives the extra condition alone (null meaning no filter); "read = 0" with
     * "type = 1" gives "(read = 0) AND type = 1", the parentheses keeping an OR in the caller's
     * selection from bypassing the box filter.
     */
    private static String where(String selection, String extra) {
        if (TextUtils.isEmpty(selection)) return extra;
        return extra == null ? selection : "(" + selection + ") AND " + extra;
    }

    private static String boxOf(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.isEmpty()) return null;
        switch (path.get(0)) {
            case "inbox": return "1";
            case "sent": return "2";
            case "outbox": return "4";
            default: return null;
        }
    }

    private static String order(String sortOrder) {
        return TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> path = uri.getPathSegments();
        switch (uri.getAuthority()) {
            case "mms-sms":
                // A query here can write: it returns a one-row cursor with the thread of every
                // "recipient" query parameter, creating the addresses and thread when missing.
                if (path.get(0).equals("threadID")) {
                    MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
                    cursor.addRow(new Object[]{threadOf(uri.getQueryParameters("recipient").toArray(new String[0]))});
                    return cursor;
                }
                if (path.get(0).equals("canonical-addresses")) {
                    return db.query("canonical_addresses", projection, selection, args, null, null, sortOrder);
                }
                // A second segment, as in conversations/7, lists that thread's sms with
                // transport_type and normalized_date added; parseLong throws on a non-numeric id,
                // and projection, selection and args are not applied.
                if (path.size() > 1) {
                    return db.rawQuery("SELECT *, 'sms' AS transport_type, date AS normalized_date FROM sms WHERE thread_id = "
                            + Long.parseLong(path.get(1)) + order(sortOrder), null);
                }
                // The caller's selection and sort go on the outer select, so they can use the
                // computed columns such as read or message_count.
                return db.rawQuery("SELECT * FROM (" + THREADS + ")" + (selection == null ? "" : " WHERE " + selection)
                        + order(sortOrder), args);
            case "sms":
                String box = boxOf(uri);
                return db.query("sms", projection, where(selection, box == null ? null : "type = " + box), args,
                        null, null, sortOrder);
            case "mms":
                // Any "part" segment selects the part table, otherwise mms; all columns are
                // returned whatever the projection.
                return db.query(path.contains("part") ? "part" : "mms", null, selection, args, null, null, sortOrder);
            case "com.android.contacts":
                if (path.get(0).equals("data")) {
                    // the phone numbers, as CONTACT_ID, DISPLAY_NAME, NUMBER, PHOTO_URI (none), TIMES_CONTACTED, LAST_TIME_CONTACTED
                    return db.rawQuery("SELECT _id, display_name, number, NULL, 0, 0 FROM contacts", null);
                }
                // Numbers compare by digits only, so "+1 (555) 010-0000" matches "15550100000";
                // each match adds four values, so MatrixCursor rejects a projection of any other
                // width.
                MatrixCursor found = new MatrixCursor(projection);
                String digits = path.get(1).replaceAll("[^0-9]", "");
                try (Cursor c = db.rawQuery("SELECT _id, display_name, number FROM contacts", null)) {
                    while (c.moveToNext()) {
                        if (c.getString(2).replaceAll("[^0-9]", "").equals(digits)) {
                            found.addRow(new Object[]{c.getLong(0), c.getString(1), null, null});
                        }
                    }
                }
                return found;
            default:
                // Every authority not matched above, including com.android.blockednumber, reads
                // the blocked table.
                return db.query("blocked", projection, selection, args, null, null, sortOrder);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (uri.getAuthority()) {
            case "sms":
                String box = boxOf(uri);
                // A box in the URI overrides any type in the values.
                if (box != null) values.put("type", Integer.parseInt(box));
                // A missing or non-positive thread_id is resolved from the address, split on
                // spaces so "555 777" gives a two-recipient thread; the address must then be
                // present.
                if (!values.containsKey("thread_id") || values.getAsLong("thread_id") <= 0) {
                    values.put("thread_id", threadOf(values.getAsString("address").split(" ")));
                }
                return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, values));
            case "com.android.blockednumber":
                // Inserting an original_number already stored returns the existing row's id and
                // adds nothing.
                long id = idOf("SELECT _id FROM blocked WHERE original_number = ?", values.getAsString("original_number"));
                return ContentUris.withAppendedId(uri, id >= 0 ? id : db.insert("blocked", null, values));
            default:
                return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String box = boxOf(uri);
        // The mms authority updates mms and every other authority updates sms, with the URI's box
        // added to the selection.
        String table = uri.getAuthority().equals("mms") ? "mms" : "sms";
        return db.update(table, values, where(selection, box == null ? null : "type = " + box), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<String> path = uri.getPathSegments();
        switch (uri.getAuthority()) {
            case "mms-sms":
                // The second segment is the thread id; the thread row and its sms go, but the
                // canonical addresses stay, and the count returned is of sms rows only.
                String thread = path.get(1);
                db.delete("threads", "_id = ?", new String[]{thread});
                return db.delete("sms", "thread_id = ?", new String[]{thread});
            case "com.android.blockednumber":
                // The last path segment is taken as the blocked row's id.
                return db.delete("blocked", "_id = ?", new String[]{path.get(path.size() - 1)});
            default:
                // The authority is used as the table name, so sms and mms deletes apply the
                // caller's selection to those tables, with no box filter.
                return db.delete(uri.getAuthority(), selection, args);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
