/*
 * Read-only list whose subList returns a view over the same source list instead of a copy. The
 * private view keeps the source and a half-open index range. Nested subList calls add the outer
 * start offset, so every view indexes the original list directly, and get shifts each index by
 * that offset.
 */
package app.collections.immutable

import kotlin.collections.AbstractList
import app.counter.d_2

interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = ImmutableSubList<E>(this, fromIndex, toIndex)

    private class ImmutableSubList<out E> constructor(
        private val source: ImmutableList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {

        init {
            // validates the range against the source list
            d_2.c(fromIndex, toIndex, source.size)
        }

        // Size is the length of the half-open range; for example, range 2..8 gives 6.
        override val size: Int get() = toIndex - fromIndex
        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            d_2.c(fromIndex, toIndex, size)
            // Example: a view over 2..8 given subList(1, 3) becomes a view over source range 3..5.
            return ImmutableSubList<E>(source, fromIndex + this.fromIndex, toIndex + this.fromIndex)
        }

        override fun get(index: Int): E {
            d_2.a(index, size)
            return source[index + fromIndex]
        }
    }
}
