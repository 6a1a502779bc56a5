package extensions

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

/**
 * Enqueues the [Call], suspends the current coroutine until a [Response] is available, and returns it.
 */
suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        val callback = CallResponseCallback(this, continuation)
        enqueue(callback)
        // The same callback handles coroutine cancellation; it was given the call when built.
        continuation.invokeOnCancellation(callback)
    }
}
