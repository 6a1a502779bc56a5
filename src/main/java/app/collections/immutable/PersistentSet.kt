/*
 * Read-only set whose addAll returns a new set; its builder is a mutable set that builds one back.
 */
package app.collections.immutable

interface PersistentSet<out E> : ImmutableSet<E>, ImmutableCollection<E> {
    fun builder(): PersistentSetBuilder<@UnsafeVariance E>
    interface PersistentSetBuilder<E> : MutableSet<E> {
        fun build(): PersistentSet<E>
    }
    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentSet<E>
}
