/*
 * Declares the coupon_table access that Room implements: inserts that replace rows with the same
 * id, updates by primary key, observable lookups, and paged sources that reload when coupon_table
 * changes.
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
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon

@Dao
interface CouponsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCoupons(coupons: List<Coupon>)

    @Update
    fun update(coupon: Coupon)

    @Query("SELECT * FROM coupon_table WHERE id = :couponId")
    fun getCouponById(couponId: String): LiveData<Coupon>

    @Query("SELECT DISTINCT category FROM coupon_table ORDER BY category ASC")
    fun getCouponCategories(): LiveData<List<String>>

    /**
     * This is a text comparison: date('now') gives year-month-day, so only enddate values in that
     * same form compare by date. A coupon whose end date is today is already excluded.
     */
    @Query("SELECT * FROM coupon_table WHERE merchantid = :merchantId AND date('now') < enddate")
    fun getCouponsForMerchant(merchantId: String): DataSource.Factory<Int, Coupon>

    @RawQuery(observedEntities = [Coupon::class])
    fun getCouponsByRawQuery(query: SupportSQLiteQuery): DataSource.Factory<Int, Coupon>
}
