/*
 * Serves merchant data as paged LiveData with a page size of 30, plus direct DAO lookups by name
 * and website. Callers get the shared instance through getInstance. Favorites, name search and the
 * tab filter each build a SimpleSQLiteQuery and hand it to the DAO's raw-query factory. The tab
 * filter combines a category, where "all" means no category filter, with a row character. The row
 * character '#' selects names that start with a digit; any other character selects names that
 * start with that letter in either case.
 */
package com.veldaren.rocketl.customcontent.coupons.data.repository

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.sqlite.db.SimpleSQLiteQuery

import com.veldaren.rocketl.customcontent.coupons.data.database.MerchantsDao
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant

import java.util.Locale

import kotlin.text.Regex

class MerchantsRepository private constructor(private val merchantsDao: MerchantsDao) {

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: MerchantsRepository? = null

        /**
         * Double-checked locking as in the other repositories: the second null check inside the
         * lock means only one instance is created. Later DAO arguments are ignored.
         */
        fun getInstance(merchantsDao: MerchantsDao) =
            instance ?: synchronized(this) {
                instance
                    ?: MerchantsRepository(merchantsDao).also { instance = it }
            }
    }

    fun updateMerchant(merchant: Merchant) {
        merchantsDao.update(merchant)
    }

    fun getMerchantsByTabFilteredCategory(category: String, row: Char): LiveData<PagedList<Merchant>> {
        val factoryConfig = 30
        val query = getFilteredMerchantsQuery(category, row)
        val factory = merchantsDao.getMerchantsByRawQuery(query)
        return LivePagedListBuilder(factory, factoryConfig).build()
    }

    fun searchMerchantByName(searchTerm: String): LiveData<PagedList<Merchant>> {
        val factoryConfig = 30
        val query = getMerchantSearchQuery(searchTerm)
        val factory = merchantsDao.getMerchantsByRawQuery(query)
        return LivePagedListBuilder(factory, factoryConfig).build()
    }

    /**
     * This returns the DAO result directly rather than LiveData, so the lookup runs on the calling
     * thread.
     */
    fun getMerchantsByName(name: String): Merchant {
        return merchantsDao.getMerchantsByName(name)
    }

    fun getMerchantsByWebsite(website: String): LiveData<List<Merchant>> {
        return merchantsDao.getMerchantsByWebsite(website)
    }

    fun getFavoriteMerchants(): LiveData<PagedList<Merchant>> {
        val factoryConfig = 30
        val query = getFavoritesQuery()
        val factory = merchantsDao.getMerchantsByRawQuery(query)
        return LivePagedListBuilder(factory, factoryConfig).build()
    }

    private fun getFavoritesQuery(): SimpleSQLiteQuery {
        val query = StringBuilder().apply {
            append("SELECT * FROM merchant_table WHERE favorite = 1")
        }
        return SimpleSQLiteQuery(query.toString())
    }

    /**
     * The first character is capitalized before sanitizing. Then all characters except ASCII
     * letters, digits, apostrophe, period and space are stripped, and apostrophes are doubled so
     * the term fits inside the quoted MATCH literal. For example, "joe's!" becomes "Joe's", then
     * "Joe''s", giving MATCH '*Joe''s*'.
     */
    private fun getMerchantSearchQuery(originalQuery: String): SimpleSQLiteQuery {
        val fixedName = originalQuery.capitalize()

        val regex = Regex("[^A-Za-z0-9'. ]")
        val query = regex.replace(fixedName, "").replace("'", "''")

        // The join on id returns full merchant_table rows for the FTS hits on the merchant column.
        val prefix = "SELECT * FROM merchant_table JOIN merchant_table_fts ON merchant_table.id == merchant_table_fts.id WHERE merchant_table_fts.merchant MATCH '*"
        val suffix = "*'"

        val merchantSearchQuery = StringBuilder().apply {
            append(prefix)
            append(query)
            append(suffix)
        }.toString()
        return SimpleSQLiteQuery("" + merchantSearchQuery)
    }

    @SuppressLint("DefaultLocale")
    private fun getFilteredMerchantsQuery(category: String, row: Char): SimpleSQLiteQuery {
        val builder = StringBuilder()
        val args = mutableListOf<Any>()

        // Lower- and upper-case forms of the row character each get their own LIKE pattern. For
        // example, 'b' yields "b%" and "B%".
        var searchCharacterLowerCaseString = row.toString().toLowerCase(Locale.US)
        var searchCharacterUpperCaseString = row.toString().toUpperCase(Locale.US)

        // always use fixed in lower case
        var categoryFixed = category.toLowerCase(Locale.US)

        // '#' matches merchants whose name starts with a digit
        if (row == '#') {
            builder.apply {
                when {
                    // Ten literal LIKE patterns, one per digit, cover names starting with 0
                    // through 9. The "all" case binds no arguments.
                    categoryFixed == "all" -> {
                        append("SELECT * FROM merchant_table ")
                        append("WHERE merchant LIKE '0%' OR merchant LIKE '1%' OR merchant LIKE '2%' OR merchant LIKE '3%' ")
                        append("OR merchant LIKE '4%' OR merchant LIKE '5%' OR merchant LIKE '6%' OR merchant LIKE '7%' ")
                        append("OR merchant LIKE '8%' OR merchant LIKE '9%'")
                    }
                    else -> {
                        // The subquery picks digit-leading names across all categories, and the
                        // outer query keeps those rows in the bound category. The category is the
                        // only argument here.
                        append("SELECT * FROM merchant_table ")
                        append("WHERE category = ? AND merchant IN (SELECT merchant FROM merchant_table ")
                        append("WHERE merchant LIKE '0%' OR merchant LIKE '1%' OR merchant LIKE '2%' OR merchant LIKE '3%' ")
                        append("OR merchant LIKE '4%' OR merchant LIKE '5%' OR merchant LIKE '6%' OR merchant LIKE '7%' ")
                        append("OR merchant LIKE '8%' OR merchant LIKE '9%')")
                        args.add(categoryFixed)
                    }
                }
            }
        } else {
            // The order of the args list must match the order of the ? placeholders.
            builder.apply {
                when (categoryFixed) {
                    "all" -> {
                        append("SELECT * FROM merchant_table ")
                        append("WHERE merchant LIKE ? ")
                        append("OR merchant LIKE ?")
                        args.add("$searchCharacterLowerCaseString%")
                        args.add("$searchCharacterUpperCaseString%")
                    }
                    else -> {
                        // Arguments are bound as category, lower pattern, upper pattern. For
                        // example, category "Food" with row 'a' gives ["food", "a%", "A%"].
                        append("SELECT * FROM merchant_table ")
                        append("WHERE category = ? AND merchant IN (SELECT merchant FROM merchant_table ")
                        append("WHERE merchant LIKE ? ")
                        append("OR merchant LIKE ?)")
                        args.add(categoryFixed)
                        args.add("$searchCharacterLowerCaseString%")
                        args.add("$searchCharacterUpperCaseString%")
                    }
                }
            }
        }
        return SimpleSQLiteQuery(builder.toString(), args.toTypedArray())
    }
}
