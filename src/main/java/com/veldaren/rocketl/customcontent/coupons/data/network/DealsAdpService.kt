/*
 * Describes the deals server's paged coupon and merchant listings as Retrofit calls that return
 * Deferred results. create builds an OkHttp client in which TrackingInterceptor adds the caller's
 * params to each URL before the body logger prints the request. Gson then parses the reply into
 * the response classes.
 */
package com.veldaren.rocketl.customcontent.coupons.data.network

import android.util.Log
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.Deferred
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface DealsAdpService {

  @GET("coupons")
  fun getCouponsAsync(@Query("page") page: Int, @Query("per_page") perPage: Int, @Query("sort") sort: String): Deferred<CouponsResponse>

  @GET("merchants")
  fun getMerchantsAsync(@Query("page") page: Int, @Query("per_page") perPage: Int, @Query("sort") sort: String): Deferred<MerchantsResponse>

  companion object {
    /** The deals server's address, ending in "/". */
    var DEALS_HOST = "https://api.deals.example/coupon/"

    fun create(params: Map<String, String>?): DealsAdpService {
      val logger = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { Log.d("DEALS_API", it) })
      logger.level = HttpLoggingInterceptor.Level.BODY
      val trackingInterceptor = TrackingInterceptor(params)
      val client = OkHttpClient.Builder()
        .apply {
          // The tracking interceptor is added before the logger, so the logged request already
          // carries the tracking params.
          addInterceptor(trackingInterceptor)
          addInterceptor(logger)
        }.build()
      return Retrofit.Builder()
        .baseUrl(DEALS_HOST)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build().create(DealsAdpService::class.java)
    }
  }
}
