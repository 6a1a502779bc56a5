/*
 * Contract for objects that can be released and report whether they were.
 */
package event.subscription

interface Disposable {
    val isDisposed: Boolean
    fun dispose()
}
