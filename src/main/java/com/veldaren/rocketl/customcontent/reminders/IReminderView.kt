package com.veldaren.rocketl.customcontent.reminders

import com.veldaren.rocketl.customcontent.tasks.model.Reminder

/**
 * What the reminder presenter tells its view; a view takes only the calls it needs.
 */
interface IReminderView {
    fun onReminderAdded(reminder: Reminder) {}

    fun onRemindersLoaded(reminders: List<Reminder>) {}
}
