package com.obvivio.basic.shopify.util

import com.obvivio.basic.utils.CrittericismUtils
import io.reactivex.observers.DisposableObserver

/**
 * Builds a stream observer that hands each value (or the error) to a handler together with a target (the
 * screen or view model that started the request), so handlers can be shared stateless instances. An error
 * without an error handler is only logged.
 */
class ChainBuilder<T> private constructor(private val target: T) {

    /** Takes a value for its target. */
    fun interface OnNextHandler<T, R> {
        fun onNext(target: T, response: R)
    }

    /** The lambda form of [OnNextHandler]. */
    fun interface NextCallback<T, R> : OnNextHandler<T, R>

    /** Takes an error for its target. */
    fun interface OnErrorHandler<T> {
        fun onError(target: T, error: Throwable)
    }

    /** The lambda form of [OnErrorHandler]. */
    fun interface ErrorCallback<T> : OnErrorHandler<T>

    private var nextHandler: OnNextHandler<T, Any?>? = null
    private var errorHandler: OnErrorHandler<T>? = null

    @Suppress("UNCHECKED_CAST")
    fun onNext(handler: OnNextHandler<*, *>): ChainBuilder<T> {
        nextHandler = handler as OnNextHandler<T, Any?>
        return this
    }

    /** The same as [onNext]. */
    fun then(handler: OnNextHandler<*, *>): ChainBuilder<T> = onNext(handler)

    @Suppress("UNCHECKED_CAST")
    fun onError(handler: OnErrorHandler<*>): ChainBuilder<T> {
        errorHandler = handler as OnErrorHandler<T>
        return this
    }

    fun <R : Any> build(): DisposableObserver<R> {
        val next = nextHandler
        val error = errorHandler
        return object : DisposableObserver<R>() {
            override fun onNext(value: R) {
                next?.onNext(target, value)
            }

            override fun onError(e: Throwable) {
                if (error != null) error.onError(target, e) else CrittericismUtils.logHandledException(e)
            }

            override fun onComplete() {
            }
        }
    }

    companion object {
        @JvmStatic
        fun <T> of(target: T): ChainBuilder<T> = ChainBuilder(target)

        /** The same as [of]. */
        @JvmStatic
        fun <T> start(target: T): ChainBuilder<T> = ChainBuilder(target)
    }
}
