/*
 * Outcome of an inbox call: Success with data and an optional next page token, or a server or
 * network error carrying a message.
 */
package com.veldaren.rocketl.customcontent.productivity.email.api

sealed class InboxApiResult<out T> {
    class Success<out T>(val data: T, val nextPageToken: String? = null) : InboxApiResult<T>()
    class ServerError(private val e: Throwable, val message: String? = e.message) : InboxApiResult<Nothing>()
    class NetworkError(val e: Throwable, val message: String? = e.message) : InboxApiResult<Nothing>()
}
