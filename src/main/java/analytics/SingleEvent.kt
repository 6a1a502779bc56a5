/*
 * Hands out its content once through getContentIfNotHandled. Later calls return null, and there is
 * no way to peek.
 */
package analytics

class SingleEvent<T>(private val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) {
            return null
        } else {
            handled = true
            return content
        }
    }
}
