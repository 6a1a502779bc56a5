package collections

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/** Makes the read-only lists that Compose UI states hold (kotlinx immutable lists). */
object ImmutableLists {
    fun <T> empty(): ImmutableList<T> = persistentListOf()

    fun <T> of(vararg elements: T): ImmutableList<T> = persistentListOf(*elements)

    fun <T> copyOf(elements: Collection<T>): ImmutableList<T> = elements.toImmutableList()
}
