/*
 * Represents an outcome as either Success with optional data or Error carrying a throwable's
 * message.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub

sealed class UrgentSendersResult<out T> {
    class Success<out T>(val data: T? = null) : UrgentSendersResult<T>()
    class Error(private val e: Throwable, val message: String? = e.message) : UrgentSendersResult<Nothing>()
}
