/*
 * Stand-in for Stream's call type (io.getstream.result.call), which no registry here serves. A Call
 * runs a suspending block: execute() blocks for it, enqueue() runs it on a background scope and hands
 * the result to the callback on the main thread, await() suspends for it.
 */
package io.getstream.result.call

import android.os.Handler
import android.os.Looper
import common.error.ResultError
import io.getstream.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.atomic.AtomicReference

interface Call<T : Any> {
    fun execute(): Result<T>
    fun enqueue(callback: Callback<T>)
    fun enqueue() = enqueue(Callback { })
    suspend fun await(): Result<T>
    fun cancel()

    fun interface Callback<T : Any> {
        fun onResult(result: Result<T>)
    }

    companion object {
        internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        fun callCanceledError(): Result<Nothing> =
            Result.Failure(ResultError.GenericError("The call was canceled before completing its execution."))

        internal fun <T : Any> deliver(callback: Callback<T>, result: Result<T>) {
            val main = Looper.getMainLooper()
            if (main == null || Looper.myLooper() == main) callback.onResult(result)
            else Handler(main).post { callback.onResult(result) }
        }
    }
}

/** A call that runs [block] when executed. */
open class CoroutineCall<T : Any>(
    private val scope: CoroutineScope = Call.scope,
    private val block: suspend () -> Result<T>,
) : Call<T> {
    private val job = AtomicReference<Job?>()

    override fun execute(): Result<T> = runBlocking { await() }

    override fun enqueue(callback: Call.Callback<T>) {
        job.set(scope.launch { Call.deliver(callback, await()) })
    }

    override suspend fun await(): Result<T> = try {
        block()
    } catch (e: kotlinx.coroutines.CancellationException) {
        Call.callCanceledError()
    } catch (e: Throwable) {
        Result.Failure(ResultError.ThrowableError(e.message ?: e.toString(), e))
    }

    override fun cancel() {
        job.getAndSet(null)?.cancel()
    }
}

/** A call whose failure is replaced by what [onErrorReturn] makes of the error. */
class ReturnOnErrorCall<T : Any>(
    private val originalCall: Call<T>,
    scope: CoroutineScope,
    private val onErrorReturn: suspend (originalError: ResultError) -> Result<T>,
) : CoroutineCall<T>(scope, {
    when (val result = originalCall.await()) {
        is Result.Success -> result
        is Result.Failure -> onErrorReturn(result.value)
    }
}) {
    override fun cancel() {
        originalCall.cancel()
        super.cancel()
    }
}

/** Every caller of one DistinctCall shares a single run of the origin call; [onFinished] runs once it ends. */
class DistinctCall<T : Any>(
    private val scope: CoroutineScope,
    private val callBuilder: () -> Call<T>,
    private val onFinished: () -> Unit,
) : Call<T> {
    private val deferred = AtomicReference<Deferred<Result<T>>?>()

    private fun start(): Deferred<Result<T>> {
        deferred.get()?.let { return it }
        val created = scope.async(start = kotlinx.coroutines.CoroutineStart.LAZY) {
            try { callBuilder().await() } finally { onFinished() }
        }
        return if (deferred.compareAndSet(null, created)) created.also { it.start() } else deferred.get()!!
    }

    override fun execute(): Result<T> = runBlocking { await() }

    override fun enqueue(callback: Call.Callback<T>) {
        scope.launch { Call.deliver(callback, await()) }
    }

    override suspend fun await(): Result<T> = start().await()

    override fun cancel() {
        deferred.getAndSet(null)?.cancel()
        onFinished()
    }
}
