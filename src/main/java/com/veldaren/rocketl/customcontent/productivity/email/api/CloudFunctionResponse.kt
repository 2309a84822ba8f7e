/*
 * Turns a cloud function reply into an InboxApiResult: any non-empty error or missing data gives
 * ServerError, and anything else gives Success.
 */
package com.veldaren.rocketl.customcontent.productivity.email.api

data class CloudFunctionResponse<out T>(
        private val data: T? = null,
        private val error: String? = null) {

    fun getResult(): InboxApiResult<T> {
        if (error.isNullOrEmpty().not() || data == null)
            return InboxApiResult.ServerError(Exception(error))
        return InboxApiResult.Success(data)
    }
}
