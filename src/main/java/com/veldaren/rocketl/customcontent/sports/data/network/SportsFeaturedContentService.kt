/*
 * Retrofit API for the featured sports feed: one call fetches a page of mixed articles and videos,
 * and the other requests an impression url. create builds a new OkHttp client and Retrofit
 * instance every time it is called, and it wires ContentFeedDeserializer in for ContentFeedResult
 * only when asked.
 */
package com.veldaren.rocketl.customcontent.sports.data.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.veldaren.rocketl.ads.FeaturedContentManager

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface SportsFeaturedContentService {
    /**
     * queryMap adds caller-supplied parameters next to the fixed ones, and a key that repeats a
     * named parameter is sent twice.
     */
    @GET("/api/feed/GetFeedsV1?")
    suspend fun getArticlesAndVideoFeed(
        @Query("query") query: String,
        @Query("tag") tag: String,
        @Query("count") count: Int,
        @Query("skip") skip: Int,
        @Query("videoSkip") videoSkip: Int,
        @QueryMap queryMap: Map<String, String>
    ): ContentFeedResult

    @GET
    suspend fun callImpressionUrl(@Url impressionUrl: String)

    companion object {
        fun create(withDeserializer: Boolean): SportsFeaturedContentService {
            val logger = HttpLoggingInterceptor()
            // HEADERS logs the request and response lines and their headers, but not the bodies.
            logger.level = HttpLoggingInterceptor.Level.HEADERS
            val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(logger)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()

            // Without the adapter, Gson binds fields reflectively by the @SerializedName names, so
            // each item is mapped straight onto ContentFeed's fields.
            val gson: Gson = if (withDeserializer) {
                GsonBuilder()
                    .registerTypeAdapter(ContentFeedResult::class.java, ContentFeedDeserializer())
                    .create()
            } else {
                GsonBuilder()
                    .create()
            }

            return Retrofit.Builder()
                .baseUrl(FeaturedContentManager.FEED_HOST)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
                .create(SportsFeaturedContentService::class.java)
        }
    }
}
