/*
 * Copies lists and maps into read-only forms, using the JDK's empty or singleton types for sizes 0
 * and 1.
 */
package extensions

import java.util.Collections

/**
 * Larger lists are copied first, so later changes to the source don't show through.
 */
fun <T> List<T>.toImmutableList(): List<T> {
    return when (this.size) {
        0 -> emptyList()
        1 -> Collections.singletonList(this[0])
        else -> Collections.unmodifiableList(ArrayList(this))
    }
}

/**
 * The LinkedHashMap copy keeps the source's iteration order.
 */
fun <K, V> Map<K, V>.toImmutableMap(): Map<K, V> {
    return when (this.size) {
        0 -> emptyMap()
        1 -> {
            val entry: Map.Entry<K, V> = this.entries.first()
            Collections.singletonMap(entry.key, entry.value)
        }

        else -> Collections.unmodifiableMap(LinkedHashMap(this))
    }
}
