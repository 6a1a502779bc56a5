package app.extensions

import kotlin.math.absoluteValue

/**
 * Returns the element at the wrapped index in the list.
 * Returns [def] if list is null or empty.
 */
fun <P> List<P>?.getWrappedOrDefault(index: Int, def: P): P {
    return if (this == null || isEmpty()) {
        def
    } else {
        // For size 3: index 7 becomes 1, and index -2 becomes 2.
        val wrappedIndex = if (index >= 0 && index < size) {
            index
        } else {
            index % size
        }
        this[wrappedIndex.absoluteValue]
    }
}
