/*
 * Lets a coroutine wait on a Play services Task. A finished task returns or throws at once;
 * otherwise the coroutine suspends until a completion listener, run inline by DirectExecutor,
 * resumes it. On both paths an exception wins over cancellation, which wins over a result.
 */
package app.tasks.bridge

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until this [Task] completes and returns its result.
 *
 * Throws the task's exception if it failed, and a [CancellationException] if it was cancelled.
 */
public suspend fun <T> Task<T>.await(): T = awaitImpl(null)
private suspend fun <T> Task<T>.awaitImpl(cancellationTokenSource: CancellationTokenSource?): T {
    // fast path
    if (isComplete) {
        exception?.let {
            throw it
        }
        if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        }
        return result
    }

    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(DirectExecutor) {
            if(it.exception != null) {
                continuation.resumeWithException(it.exception!!)
            } else if (it.isCanceled){
                continuation.cancel()
            } else {
                continuation.resume(it.result)
            }
        }
        // await passes null here, so cancelling the waiting coroutine leaves the Task running;
        // only a supplied token source gets cancelled.
        cancellationTokenSource?.let { source ->
            continuation.invokeOnCancellation {
                source.cancel()
            }
        }
    }
}
