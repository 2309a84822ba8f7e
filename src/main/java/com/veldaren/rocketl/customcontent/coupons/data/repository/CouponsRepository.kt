/*
 * Serves coupon data to callers as paged LiveData or single observable values, backed by a DAO.
 * Callers get the shared instance through getInstance. Each list method either builds a
 * SimpleSQLiteQuery for a category, favorites or full-text search, or calls a fixed DAO query. It
 * then gets a data source factory from the DAO and wraps it in a LivePagedListBuilder with a page
 * size of 20. Every raw query keeps only coupons whose enddate is after SQLite's date('now').
 */
package com.veldaren.rocketl.customcontent.coupons.data.repository

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.sqlite.db.SimpleSQLiteQuery

import com.veldaren.rocketl.customcontent.coupons.data.database.CouponsDao
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon

import java.util.Locale

import kotlin.text.Regex

class CouponsRepository private constructor(private val couponsDao: CouponsDao) {

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: CouponsRepository? = null

        /**
         * Double-checked locking: the unlocked read skips synchronization once the instance
         * exists, and the second read inside the lock stops two threads from each creating one.
         * After the first call, the DAO passed in is ignored.
         */
        fun getInstance(couponsDao: CouponsDao) =
            instance ?: synchronized(this) {
                instance ?: CouponsRepository(couponsDao).also { instance = it }
            }
    }

    fun updateCoupon(coupon: Coupon) {
        couponsDao.update(coupon)
    }

    fun getFavoriteCoupons(): LiveData<PagedList<Coupon>> {
        val query = getFavoritesQuery()
        val factory = couponsDao.getCouponsByRawQuery(query)
        return LivePagedListBuilder(factory, 20).build()
    }

    /**
     * An explicit Config with page size 20 is built here, where the other list methods pass 20 to
     * the builder directly.
     */
    fun searchCoupons(searchTerm: String): LiveData<PagedList<Coupon>> {
        val factoryConfig = 20
        val config = PagedList.Config.Builder()
            .setPageSize(factoryConfig)
            .build()

        val query = getSearchQuery(searchTerm)
        val factory = couponsDao.getCouponsByRawQuery(query)
        return LivePagedListBuilder(factory, config).build()
    }

    fun getCoupons(category: String): LiveData<PagedList<Coupon>> {
        val query = getCategoryQuery(category)
        val factory = couponsDao.getCouponsByRawQuery(query)
        return LivePagedListBuilder(factory, 20).build()
    }

    fun getCouponById(couponId: String): LiveData<Coupon> {
        return couponsDao.getCouponById(couponId)
    }

    fun getMerchantCoupons(merchantId: String): LiveData<PagedList<Coupon>> {
        val factory = couponsDao.getCouponsForMerchant(merchantId)
        return LivePagedListBuilder(factory, 20).build()
    }

    fun getCouponCategories(): LiveData<List<String>> {
        return couponsDao.getCouponCategories()
    }

    /**
     * The category is lowercased with Locale.US, so "Food" becomes the bound argument "food", and
     * stored categories match only in lowercase. Any casing of "all" drops the category filter.
     */
    private fun getCategoryQuery(category: String): SimpleSQLiteQuery {
        var cat = category.toLowerCase(Locale.US)
        val currentTimeNoTime = System.currentTimeMillis()
        val args = mutableListOf<Any>()

        val query = StringBuilder().apply {
            append("SELECT * FROM coupon_table ")
            // Only the "all" branch appends an ORDER BY clause. The category branch binds the
            // lowercased name as its single ? argument.
            when (cat) {
                "all" -> {
                    append("WHERE enddate > date('now')")
                    append("ORDER BY startdate DESC")
                }

                else -> {
                    append("WHERE category = ? AND enddate > date('now')")
                    args.add(cat)
                }
            }
        }
        return SimpleSQLiteQuery(query.toString(), args.toTypedArray())
    }

    /**
     * Favorites are rows with favorite = 1 that have not ended yet. The query has no bound
     * arguments.
     */
    private fun getFavoritesQuery(): SimpleSQLiteQuery {
        val query = StringBuilder().apply {
            append("SELECT * FROM coupon_table WHERE favorite = 1 AND enddate > date('now')")
        }
        return SimpleSQLiteQuery(query.toString())
    }

    /**
     * The search term cannot be bound as an argument because it sits inside the MATCH string
     * literal. Instead, every character other than ASCII letters, digits, apostrophe, period and
     * space is removed, and apostrophes are doubled. For example, "Joe's 50%!" becomes "Joe's 50",
     * then "Joe''s 50", giving MATCH '*Joe''s 50*'.
     */
    private fun getSearchQuery(originalQuery: String): SimpleSQLiteQuery {
        val currentTimeNoTime = System.currentTimeMillis()

        val regex = Regex("[^A-Za-z0-9'. ]")
        val query = regex.replace(originalQuery, "").replace("'", "''")

        return SimpleSQLiteQuery(StringBuilder().apply {
            // The FTS table is joined on id so the result holds full coupon_table rows rather than
            // only the indexed text.
            append("SELECT * FROM coupon_table JOIN coupon_table_fts ON coupon_table.id == coupon_table_fts.id ")
            append("WHERE coupon_table_fts.offer MATCH '*" + query + "*' AND coupon_table.enddate > date('now')")
        }.toString())
    }
}
