/*
 * Gson model of a quote response. SerializedName maps the single-letter JSON keys onto readable
 * fields, and symbol and name match keys of their own name. Because every field has a default, a
 * missing key leaves an empty string or zero.
 */
package com.veldaren.rocketl.customcontent.finance.data.watchlist

import com.google.gson.annotations.SerializedName

data class StockPrice(

        var symbol: String = "",
        var name: String = "",
        @SerializedName("c")
        var current: Double = 0.0,
        @SerializedName("h")
        var high: Double = 0.0,
        @SerializedName("l")
        var low: Double = 0.0,
        @SerializedName("o")
        var open: Double = 0.0,
        @SerializedName("pc")
        var previousClose: Double = 0.0,
        @SerializedName("t")
        private var timestamp: Int = 0
)
