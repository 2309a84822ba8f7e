/*
 * Room generates the implementation. Each query returns LiveData that re-emits when stocks_table
 * changes, filtered by assetType and sorted by symbol. getAlphabetizedStocks and getStocks run the
 * same query.
 */
package com.veldaren.rocketl.customcontent.finance.data.watchlist

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface WatchListStockDao {

    @Query("SELECT * FROM stocks_table WHERE assetType='STOCKS' ORDER BY symbol ASC")
    fun getAlphabetizedStocks(): LiveData<List<WatchListStock>>

    @Query("SELECT * FROM stocks_table WHERE assetType='STOCKS' ORDER BY symbol ASC")
    fun getStocks(): LiveData<List<WatchListStock>>

    @Query("SELECT * FROM stocks_table WHERE assetType='CRYPTO' ORDER BY symbol ASC")
    fun getCrypto(): LiveData<List<WatchListStock>>

    @Query("SELECT * FROM stocks_table WHERE assetType='FOREX' ORDER BY symbol ASC")
    fun getForex(): LiveData<List<WatchListStock>>

    /**
     * A row whose symbol already exists is skipped, and the stored row stays unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(watchlistItem: WatchListStock)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateStock(vararg watchlistItem: WatchListStock)

    /**
     * Not suspend, so callers must be off the main thread, which Room rejects by default.
     */
    @Delete
    fun delete(watchlistItem: WatchListStock)

    /**
     * Clears every asset type, not only stocks.
     */
    @Query("DELETE FROM stocks_table")
    suspend fun deleteAll()


}
