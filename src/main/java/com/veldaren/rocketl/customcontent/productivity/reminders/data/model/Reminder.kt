/*
 * Room entity for one reminder row, also Parcelable so a Reminder can be put into an Intent or
 * Bundle. writeToParcel and Creator.createFromParcel must handle the same fields in the same order
 * and with the same types, or every field after the first mismatch is read wrongly.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.Random

@Entity(tableName = Reminder.TABLE_NAME)
@Keep
data class Reminder(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Long = 0,
    @ColumnInfo(name = NAME)
    val name: String,
    @ColumnInfo(name = START_DATE)
    val startDate: Date,
    @ColumnInfo(name = END_DATE)
    val endDate: Date,
    @ColumnInfo(name = TIME)
    var time: Long,
    @ColumnInfo(name = TIME_FORMATTED)
    val timeFormatted: String,
    @ColumnInfo(name = REQUEST_ID)
    val requestId: Int = Random().nextInt(),
    @ColumnInfo(name = IS_RECURRENT)
    val isRecurrent: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(this.id)
        parcel.writeString(this.name)
        // Date is written as a serialized object and is read back with a cast to Date.
        parcel.writeSerializable(this.startDate)
        parcel.writeSerializable(this.endDate)
        parcel.writeLong(this.time)
        parcel.writeString(this.timeFormatted)
        parcel.writeInt(this.requestId)
        // The flag is sent as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (this.isRecurrent) 1 else 0)
    }

    class Creator : Parcelable.Creator<Reminder> {
        override fun createFromParcel(`in`: Parcel): Reminder? {
            // The reads follow the same order as the writes in writeToParcel.
            return Reminder(
                `in`.readLong(),
                `in`.readString()!!,
                `in`.readSerializable() as Date,
                `in`.readSerializable() as Date,
                `in`.readLong(),
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Reminder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val TABLE_NAME = "reminders_table"
        const val ID = "id"
        const val NAME = "name"
        const val START_DATE = "start_date"
        const val END_DATE = "end_date"
        const val TIME = "time"
        const val TIME_FORMATTED = "time_formatted"
        const val REQUEST_ID = "request_id"
        const val IS_RECURRENT = "is_recurrent"

        @JvmField
        val CREATOR: Parcelable.Creator<Reminder> =
            Creator()
    }
}
