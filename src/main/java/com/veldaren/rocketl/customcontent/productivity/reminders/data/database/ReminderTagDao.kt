package com.veldaren.rocketl.customcontent.productivity.reminders.data.database

import androidx.room.Dao

/** The tags' table; nothing reads or writes it yet. */
@Dao
interface ReminderTagDao
