/*
 * Declares the merchant_table access that Room implements: batch inserts that replace rows with
 * the same id, updates by id, a lookup by name, a match against an address, and paged raw queries.
 */
package com.veldaren.rocketl.customcontent.coupons.data.database

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant

@Dao
interface MerchantsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMerchants(merchants: List<Merchant>)

    @Update
    fun update(merchant: Merchant)

    /**
     * The name must match exactly under SQLite's default case-sensitive comparison; when several
     * rows share a name, LIMIT 1 returns whichever row SQLite reads first.
     */
    @Query("SELECT * FROM merchant_table WHERE merchant = :name LIMIT 1")
    fun getMerchantsByName(name: String): Merchant

    /** The merchants whose website the address contains. */
    @Query("SELECT * FROM merchant_table WHERE :website LIKE '%' || website || '%'")
    fun getMerchantsByWebsite(website: String): LiveData<List<Merchant>>

    @RawQuery(observedEntities = [Merchant::class])
    fun getMerchantsByRawQuery(query: SupportSQLiteQuery): DataSource.Factory<Int, Merchant>
}
