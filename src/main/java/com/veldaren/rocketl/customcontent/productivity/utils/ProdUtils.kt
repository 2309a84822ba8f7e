/*
 * Helpers for the productivity screens: letter-avatar drawables for names, and moving a recurring
 * Reminder's alarm to its next matching weekday. The drawable builders, colour generator and date
 * formats are created once in this singleton and shared by every caller.
 */
package com.veldaren.rocketl.customcontent.productivity.utils

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object ProdUtils {
    private val reminderWeekDays = arrayListOf("Su", "Mo", "Tu", "We", "Th", "Fr", "Sa")
    val roundBuilder =TextDrawable.builder().beginConfig().withBorder(0).endConfig().round()
    private val builder =TextDrawable.builder().beginConfig().withBorder(0).endConfig().rect()
    val color = ColorGenerator.MATERIAL
    private val dateSdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    private val timeSdf = SimpleDateFormat("hh:mm aa", Locale.US)

    /**
     * The avatar shows the first character in upper case; the colour is picked from the whole
     * text, so equal texts get equal colours. Null or empty text falls back to "M".
     */
    fun getTextDrawable(text : String?, round:Boolean=true):TextDrawable{
        val t : String =
            if (text.isNullOrEmpty())
                "M"
            else
                text

        return if (round)
            roundBuilder.build(t.first().toUpperCase().toString(),color.getColor(t))
        else
            builder.build(t.first().toUpperCase().toString(),color.getColor(t))

    }

    /**
     * Keeps the time of day from reminder.time but takes the date from startDate, then steps
     * forward. Weekdays use Calendar constants (SUNDAY=1 … SATURDAY=7). Example: start date a
     * Monday, time 09:00, days [WEDNESDAY], now earlier than that: the result is Wednesday 09:00.
     * If startDate is past, days advance until a selected weekday is after now.
     */
    fun updateRecurrentReminderTime(reminder: Reminder, daysOfWeek : List<Int>){
        val calender = Calendar.getInstance()
        val startDateCalender = Calendar.getInstance()
        calender.timeInMillis = reminder.time
        startDateCalender.time = reminder.startDate
        calender.set(Calendar.YEAR, startDateCalender.get(Calendar.YEAR))
        calender.set(Calendar.MONTH, startDateCalender.get(Calendar.MONTH))
        calender.set(Calendar.DAY_OF_MONTH, startDateCalender.get(Calendar.DAY_OF_MONTH))

        // Move forward a day at a time until a selected weekday in the future is reached
        val date = Date()
        while (!(daysOfWeek.contains(calender.get(Calendar.DAY_OF_WEEK)) && calender.timeInMillis > date.time))
            calender.add(Calendar.DAY_OF_MONTH, 1)

        // Only time is written back; startDate is left as it was.
        reminder.time = calender.timeInMillis
    }
}
