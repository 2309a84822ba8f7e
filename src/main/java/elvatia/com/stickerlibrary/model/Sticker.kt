/*
 * Maps one sticker between its in-memory form and a row of the stickers table. toContentValues
 * flattens the fields for an insert or update, and fromCursor rebuilds a Sticker from the row the
 * cursor currently points at. The keyword array lives in a single TEXT column as a comma-joined
 * string, so both directions must use the same separator.
 */
package elvatia.com.stickerlibrary.model

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns

import com.google.gson.annotations.SerializedName

import java.io.IOException

/**
 * Simple POJO model for sticker
 */
class Sticker(
        @SerializedName(COLUMN_URL)
        var url: String?,
        @SerializedName(COLUMN_FORMAT)
        var format: String?,
        @SerializedName(COLUMN_TITLE)
        var title: String?,
        @SerializedName(COLUMN_KEYWORDS)
        var keywords: Array<String>?
) : KeyboardItem {
    @Throws(IOException::class)
    fun toContentValues(): ContentValues {
        // The id column is left out, so SQLite's autoincrement assigns it on insert; a null field
        // is stored as SQL NULL.
        val values = ContentValues()
        values.put(COLUMN_URL, url)
        values.put(COLUMN_FORMAT, format)
        values.put(COLUMN_TITLE, title)
        // For example ["cat","cute"] is stored as "cat,cute", while a null array stays null.
        values.put(COLUMN_KEYWORDS, keywords?.joinToString(","))
        return values
    }

    companion object {

        /**
         * Table name
         */
        const val TABLE_STICKERS = "stickers"

        /**
         * Column of the url
         */
        const val COLUMN_URL = "url"

        /**
         * Column of the format
         */
        const val COLUMN_FORMAT = "format"

        /**
         * Column of the title
         */
        const val COLUMN_TITLE = "title"

        /**
         * Column of the keywords
         */
        const val COLUMN_KEYWORDS = "keywords"

        /**
         * Column of the id
         */
        const val COLUMN_ID = BaseColumns._ID

        /**
         * Command to create the table
         */
        const val DATABASE_CREATE = "CREATE TABLE if not exists $TABLE_STICKERS (" +
                "${COLUMN_ID} INTEGER PRIMARY KEY autoincrement," +
                "$COLUMN_URL TEXT," +
                "$COLUMN_FORMAT TEXT," +
                "$COLUMN_TITLE TEXT," +
                "$COLUMN_KEYWORDS TEXT," +
                "CONSTRAINT name_unique UNIQUE ($COLUMN_TITLE))"

        /**
         * Creates a [Sticker] from the cursor
         */
        fun fromCursor(cursor: Cursor): Sticker {
            // Reads from whatever row the cursor is on, so the caller must first move it to a
            // valid row, as getStickers does with moveToNext.
            val url = cursor.getString(cursor.getColumnIndex(COLUMN_URL))
            val format = cursor.getString(cursor.getColumnIndex(COLUMN_FORMAT))
            val title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE))
            val keywords = cursor.getString(cursor.getColumnIndex(COLUMN_KEYWORDS))
            // Reverses the join in toContentValues: "cat,cute" becomes ["cat","cute"], and a NULL
            // column gives a null array rather than an empty one.
            val keywordArray = keywords?.split(",")?.toTypedArray()
            return Sticker(url, format, title, keywordArray)
        }
    }
}
