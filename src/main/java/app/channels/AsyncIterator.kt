/*
 * Iterator whose hasNext may suspend, while next returns an element without suspending.
 */
package app.channels

interface AsyncIterator<out E> {
    suspend operator fun hasNext(): Boolean
    operator fun next(): E
}
