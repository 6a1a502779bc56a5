/*
 * Holds a read-only copy of filter option strings; EMPTY has none.
 */
package app.http

class LogFilterSet private constructor(options: Collection<String>) {
    val options = options.toList()

    companion object {
        @JvmField
        val EMPTY = LogFilterSet(emptyList())
    }
}
