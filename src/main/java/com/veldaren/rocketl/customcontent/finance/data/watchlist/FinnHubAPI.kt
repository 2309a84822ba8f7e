/*
 * Retrofit interface for the quote endpoint; getQuote sends the symbol and token as query
 * parameters and emits the parsed StockPrice through an RxJava Observable.
 */
package com.veldaren.rocketl.customcontent.finance.data.watchlist

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface FinnHubAPI {

    @GET("/api/v1/quote")
    fun getQuote(@Query("symbol") symbol: String, @Query("token") token: String): Observable<StockPrice>

}
