/*
 * Runnable that resumes a suspended coroutine once its future completes: a cancelled future
 * cancels the continuation, a successful one resumes it with the value, and a failed one resumes
 * it with the unwrapped cause.
 */
package futures.await

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.v_2
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class FutureResumeListener<T : Any>(
    private val futureToObserve: ListenableFuture<T>,
    private val continuation: CancellableContinuation<T>,
) : Runnable {
    override fun run() {
        if (futureToObserve.isCancelled) {
            continuation.cancel()
            return
        }

        try {
            continuation.resume(v_2.a(futureToObserve))
        } catch (executionException: ExecutionException) {
            continuation.resumeWithException(unwrapCause(executionException))
        }
    }
}
