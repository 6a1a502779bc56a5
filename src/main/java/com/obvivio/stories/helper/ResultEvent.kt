/*
 * Sealed result wrapper for success, loading or error. Its consume returns the event once, then
 * returns null on every later call.
 */
package com.obvivio.stories.helper

sealed class ResultEvent<out T> {
    private var handled = false

    class Success<T> constructor(val content: T) : ResultEvent<T>()
    class Loading<T> : ResultEvent<T>()
    class Error<T> constructor(val error: Throwable) : ResultEvent<T>()

    fun consume(): ResultEvent<T>? {
        return if (handled) {
            null
        } else {
            handled = true
            this
        }
    }
}
