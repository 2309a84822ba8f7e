package com.veldaren.rocketl.customcontent.productivity.reminders.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * reminder_id and dow together are the key, so a reminder has one row for each of its days. No
 * foreign key is declared, so deleting a Reminder leaves its rows here.
 */
@Entity(tableName = RecurringReminderDOW.TABLE_NAME, primaryKeys = [RecurringReminderDOW.REMINDER_ID, RecurringReminderDOW.DOW])
@Keep
data class RecurringReminderDOW(
            @ColumnInfo(name = REMINDER_ID)
            val reminder_id: Long,
            @ColumnInfo(name = DOW)
            val dow: Int) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(this.reminder_id)
        parcel.writeInt(this.dow)
    }

    class Creator : Parcelable.Creator<RecurringReminderDOW> {
        /**
         * Reads must follow writeToParcel's order: the long first, then the int.
         */
        override fun createFromParcel(`in`: Parcel): RecurringReminderDOW? {
            return RecurringReminderDOW(`in`.readLong(), `in`.readInt())
        }

        override fun newArray(size: Int): Array<RecurringReminderDOW?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        const val TABLE_NAME = "recurring_reminders_dow_table"
        const val REMINDER_ID = "reminder_id"
        const val DOW = "dow"

        @JvmField
        val CREATOR: Parcelable.Creator<RecurringReminderDOW> = Creator()
    }
}
