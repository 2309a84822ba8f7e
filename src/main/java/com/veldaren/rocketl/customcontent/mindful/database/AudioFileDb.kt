package com.veldaren.rocketl.customcontent.mindful.database

import androidx.room.Database
import androidx.room.RoomDatabase

/** The mindful launcher's sounds, at schema version 1. */
@Database(entities = [AudioFile::class], version = 1, exportSchema = false)
abstract class AudioFileDb : RoomDatabase() {

    /** Empties the sounds table; the generated AudioFileDb_Impl comes from a Room without this method. */
    override fun clearAllTables() {
        runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `AudioFile`") }
    }
}
