package com.veldaren.rocketl.customcontent.productivity.reminders.data.database;

/**
 * Room access to reminder_tag_table, which declares no queries yet.
 */
public final class ReminderTagDao_Impl implements ReminderTagDao {
}
