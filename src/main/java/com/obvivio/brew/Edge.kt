package com.obvivio.brew

import kotlin.jvm.JvmInline

/**
 * Inline wrapper around an int edge value.
 */
@JvmInline
value class Edge private constructor(private val value: Int) {
    /**
     * Center is private, so only Start and End can be used outside this class.
     */
    companion object {
        val Start = Edge(0)

        private val Center = Edge(1)

        val End = Edge(2)
    }
}
