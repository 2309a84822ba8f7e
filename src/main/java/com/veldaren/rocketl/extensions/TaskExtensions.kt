/*
 * Suspends a coroutine until a Play services Task finishes, returning its result or rethrowing its
 * exception, and answers an already completed task at once without suspending.
 */
package com.veldaren.rocketl.extensions

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T {
    if (isComplete) {
        val e = exception
        return if (e != null) {
            throw e
        } else if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        } else {
            result
        }
    }

    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener {
            val e = exception
            if (e == null) {
                // A cancelled task cancels the waiting coroutine instead of resuming it with a
                // result.
                if (isCanceled) cont.cancel() else cont.resume(result, {})
            } else {
                cont.resumeWithException(e)
            }
        }
    }
}
