/*
 * Carries a result state: loading, success with content, or one of two throwable kinds.
 * contentIfNotHandled returns the event only on its first read and null after that.
 */
package com.obvivio.basic.mvvm

sealed class ResultEvent<out T> {
    class Loading<out T> : ResultEvent<T>()
    class Success<out T>(val content: T) : ResultEvent<T>()
    class Failure<out T>(var error: Throwable) : ResultEvent<T>()
    class Error<out T>(val error: Throwable) : ResultEvent<T>()

    var handled = false

    val contentIfNotHandled: ResultEvent<T>?
        get() {
            return if (handled) {
                null
            } else {
                handled = true
                this
            }
        }
}
