package com.veldaren.rocketl.customcontent.mindful.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A sound of the mindful launcher: its name, its category and where its file lies. */
@Entity
data class AudioFile(@PrimaryKey val name: String, val category: String, val filePath: String)
