/*
 * Converts between Date and epoch-millisecond Long for Room columns, passing null through
 * unchanged in both directions.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.utils

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun fromTimeStamp(value: Long?): Date? = value?.let { Date(value) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
