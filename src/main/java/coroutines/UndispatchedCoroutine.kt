@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import coroutinecore.AnalyticsUtils2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.DispatchException

/**
 * Resumes this continuation through its interceptor with cancellable resumption;
 * a failure while doing so is reported to [fatalCompletion] and rethrown.
 */
internal fun Continuation<Unit>.startCoroutineUndispatched(fatalCompletion: Continuation<*>) {
    try {
        // intercepted() routes this first resume through the context's interceptor.
        AnalyticsUtils2.resumeCancellableWith(intercepted(), Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(fatalCompletion, e)
    }
}

/**
 * Creates this coroutine and starts it through its interceptor with cancellable resumption.
 */
internal fun <T> (suspend () -> T).startCoroutineUnintercepted(completion: Continuation<T>) {
    try {
        AnalyticsUtils2.resumeCancellableWith(
            createCoroutineUnintercepted(completion).intercepted(),
            Result.success(Unit)
        )
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

/**
 * Creates this coroutine with [receiver] and starts it through its interceptor with cancellable resumption.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutineUninterceptedWithReceiver(
    receiver: R,
    completion: Continuation<T>
) {
    try {
        AnalyticsUtils2.resumeCancellableWith(
            createCoroutineUnintercepted(receiver, completion).intercepted(),
            Result.success(Unit)
        )
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

private fun resumeWithException(completion: Continuation<*>, exception: Throwable) {
    // A DispatchException is unwrapped to its cause, so the completion and the caller both see the
    // underlying failure.
    val workaround = if (exception is DispatchException) exception.cause else exception
    // The completion is failed before rethrowing, so it is never left waiting.
    completion.resumeWith(Result.failure(workaround))
    throw workaround
}
