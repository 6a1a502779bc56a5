/*
 * Lets a coroutine suspend until a Guava ListenableFuture finishes, then return its value or throw
 * the exception it failed with. A future that is already done is read at once; otherwise a
 * FutureResumeListener added to the future resumes the continuation, and cancelling the coroutine
 * cancels the future without interrupting it.
 */
package futures.await

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.p
import com.google.common.util.concurrent.v_2
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Kotlin-aware bridge from Guava [ListenableFuture] into coroutines.
 */
suspend fun <T : Any> ListenableFuture<T>.await(): T {
    try {
        if (isDone) {
            return v_2.a(this)
        }
    } catch (executionException: ExecutionException) {
        throw unwrapCause(executionException)
    }

    return suspendCancellableCoroutine { continuation ->
        addListener(
            FutureResumeListener(
                futureToObserve = this,
                continuation = continuation,
            ),
            p.a(),
        )
        continuation.invokeOnCancellation { cancel(false) }
    }
}

/**
 * Callers see the exception the future failed with rather than the ExecutionException wrapper.
 */
internal fun unwrapCause(executionException: ExecutionException): Throwable =
    executionException.cause!!
