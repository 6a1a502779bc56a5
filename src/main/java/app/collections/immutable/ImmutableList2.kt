/*
 * List whose add operations return new lists instead of changing this one; its builder is a
 * mutable list whose build returns one again.
 */
package app.collections.immutable

interface ImmutableList2<out E> : ImmutableList<E>, ImmutableCollection<E> {
    fun builder(): ListItemSink<@UnsafeVariance E>
    fun add(index: Int, element: @UnsafeVariance E): ImmutableList2<E>
    fun add(element: @UnsafeVariance E): ImmutableList2<E>
    fun addAll(elements: Collection<@UnsafeVariance E>): ImmutableList2<E>
    interface ListItemSink<E> : MutableList<E> {
        fun build(): ImmutableList2<E>
    }
}
