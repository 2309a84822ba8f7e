/*
 * Room row for one watch-list quote, keyed by symbol so each symbol is stored once. Gson fills the
 * quote fields from short JSON keys, and assetType decides which DAO query returns the row.
 */
package com.veldaren.rocketl.customcontent.finance.data.watchlist

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "stocks_table")
data class WatchListStock(
        val name: String,
        @PrimaryKey
        val symbol: String,
        val addedDate: Int,
        @SerializedName(value="c")
        var current: Double,
        @SerializedName(value="h")
        var high: Double,
        @SerializedName(value="l")
        var low: Double,
        @SerializedName(value="o")
        var open: Double,
        @SerializedName(value="pc")
        var previousClose: Double,
        @SerializedName(value="t")
        val timestamp: Int,
        @SerializedName(value="assetType")
        val assetType: String
)
