/*
 * Holds a value that getContentIfNotHandled returns once, and null afterwards.
 */
package util.livedata

open class Event<out T>(private val content: T) {
    private var consumed = false
    
    fun getContentIfNotHandled(): T? {
        return if (consumed) null
        else {
            consumed = true
            content
        }
    }
}
