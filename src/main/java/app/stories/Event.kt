/*
 * Single-delivery wrapper: the first getContentIfNotHandled call returns the event itself and
 * every later call returns null, so a redelivered LiveData value is consumed once.
 */
package app.stories

sealed class Event<out T> {
    private var handled = false

    fun getContentIfNotHandled(): Event<T>? =
        if (handled) null
        else {
            handled = true
            this
        }

    class ErrorEvent<T>(private val error: Throwable) : Event<T>()
    class ContentEvent<T>(private val content: T) : Event<T>()
}
