package com.veldaren.rocketl.customcontent.shield.data.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.veldaren.rocketl.customcontent.shield.data.models.App

@Dao
interface AppsDao {

    @Query("SELECT * FROM apps")
    fun getApps(): LiveData<List<App>>

    @Query("SELECT * FROM apps WHERE islocked = 1")
    fun getLockedApps(): LiveData<List<App>>

    /**
     * The name is used as a LIKE pattern as given, so callers must add any % or _ wildcards
     * themselves. Results sort case-insensitively.
     */
    @Query("SELECT * FROM apps WHERE name LIKE :name ORDER BY name COLLATE NOCASE ASC")
    fun getAppsByName(name: String): LiveData<List<App>>

    @Query("SELECT * FROM apps WHERE name = :name LIMIT 1")
    fun getAppByName(name: String): App?

    @Query("SELECT * FROM apps WHERE packageName = :packageName LIMIT 1")
    fun getAppByPackageName(packageName: String): App?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(app: App): Long

    @Update
    fun update(app: App)

    // An ignored insert returns -1; the stored app is then updated, keeping its lock state.
    @Transaction
    fun updateOrInsert(newApp: App) {
        val result = insert(newApp)
        if (result == -1L) {
            // The stored row is found by package name. If no row has that package, nothing is written.
            val dbApp = getAppByPackageName(newApp.packageName)
            dbApp?.let { app ->
                val updateApp = App(app.packageName, newApp.name, newApp.category, app.isLocked)
                update(updateApp)
            }
        }
    }
}
