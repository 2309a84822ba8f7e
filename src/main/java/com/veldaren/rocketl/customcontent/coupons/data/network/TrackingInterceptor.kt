/*
 * OkHttp interceptor that rewrites each outgoing URL to carry the fixed params given at
 * construction, then passes the rebuilt request down the chain.
 */
package com.veldaren.rocketl.customcontent.coupons.data.network

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Appends the given params as query parameters to every request.
 */
class TrackingInterceptor(private val params: Map<String, String>?) : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    var originalHttpUrl = originalRequest.url()

    // A null map leaves the request unchanged. addQueryParameter appends rather than replaces, so
    // a key already in the URL ends up repeated.
    params?.let {
      for (entry in params) {
        val url = originalHttpUrl.newBuilder().addQueryParameter(entry.key, entry.value).build()
        originalHttpUrl = url
      }
    }

    val requestBuilder = originalRequest.newBuilder()
      .url(originalHttpUrl)

    val request = requestBuilder.build()
    return chain.proceed(request)
  }
}
