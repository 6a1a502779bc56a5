/*
 * Suspends while an OkHttp Call runs asynchronously, resuming with its Response or its IOException
 * through CallContinuationCallback.
 */
package okhttp.coroutines

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

internal suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        val callback = CallContinuationCallback(this, continuation)
        enqueue(callback)
        // Cancelling the coroutine cancels the underlying call
        continuation.invokeOnCancellation(callback)
    }
}
