/*
 * getContentIfNotHandled returns the content the first time and null afterwards, while peekContent
 * always returns it.
 */
package analytics

open class Event<T>(private val content: T) {

    private var handled = false

    val peekContent
        get() = content

    fun getContentIfNotHandled(): T? {
        if (handled) {
            return null
        } else {
            handled = true
            return content
        }
    }
}
