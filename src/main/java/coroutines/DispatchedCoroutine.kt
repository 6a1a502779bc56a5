@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import coroutinecore.AppColors
import coroutinecore.ScopedCoroutine
import com.obvivio.base.utils.CgmCardData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.unboxState

/**
 * Starts this coroutine in the current thread, within the thread context of [completion],
 * and resumes [completion] directly when it finishes without suspending.
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend (R) -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = actualCompletion.context
        // Thread context elements stay installed only while the block starts. The finally block
        // restores them even when starting throws.
        val oldValue = AppColors.updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            AppColors.restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A failure is delivered to the completion instead of being thrown. The early return keeps
        // line 248 from also resuming it.
        val reportException = if (e is DispatchException) e.cause else e
        actualCompletion.resumeWith(Result.failure(reportException))
        return
    }
    // COROUTINE_SUSPENDED means the block resumes the completion itself later. Any other value
    // means it finished synchronously.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

internal fun <T, R> ScopedCoroutine<T>.callWithRethrow(receiver: R, block: suspend (R) -> T): Any? =
    invokeAndRethrow(true, receiver, block)

internal fun <T, R> ScopedCoroutine<T>.callWithoutRethrow(receiver: R, block: suspend (R) -> T): Any? =
    invokeAndRethrow(false, receiver, block)

/**
 * Runs [block] in this coroutine without dispatching and completes the coroutine with its outcome.
 * An exceptional completion is rethrown when [shouldThrow] is set or it is not this coroutine's own timeout;
 * otherwise only an exception of the block itself is rethrown.
 */
private fun <T, R> ScopedCoroutine<T>.invokeAndRethrow(shouldThrow: Boolean, receiver: R, block: suspend (R) -> T): Any? {
    var result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: DispatchException) {
        failDispatch(e)
    } catch (e: Throwable) {
        // An exception from the block becomes an exceptional completion state instead of escaping.
        CgmCardData(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so this coroutine completes later and the caller must suspend.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    afterCompletionUndispatched()
    if (state is CgmCardData) {
        // When shouldThrow is false, this coroutine's own timeout is swallowed unless the block
        // itself threw.
        if (shouldThrow || isNotTimeoutFor(state.cause)) throw state.cause
        if (result is CgmCardData) throw result.cause
    } else {
        // A normal completion state is unboxed to the plain result value.
        result = state.unboxState()
    }
    return result
}

/**
 * Called when dispatch fails with [DispatchException]: completes this coroutine with its cause and rethrows it.
 */
private fun ScopedCoroutine<*>.failDispatch(e: DispatchException): Nothing {
    // The coroutine is completed with the cause before rethrowing, so its state matches the
    // exception the caller sees.
    makeCompleting(CgmCardData(e.cause))
    throw e.cause
}

/**
 * Whether [cause] is anything other than a timeout raised for this coroutine.
 */
private fun ScopedCoroutine<*>.isNotTimeoutFor(cause: Throwable): Boolean =
    cause !is TimeoutCancellationException || cause.coroutine !== this
