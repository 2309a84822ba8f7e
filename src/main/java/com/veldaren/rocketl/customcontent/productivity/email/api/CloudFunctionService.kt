package com.veldaren.rocketl.customcontent.productivity.email.api

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The cloud function that hands out a read-receipt pixel id for this device's push token.
 */
interface CloudFunctionService {
    @GET("addReceiptRequest")
    suspend fun addReceiptRequest(@Query("token") token: String): CloudFunctionResponse<String>
}
