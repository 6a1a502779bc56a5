/*
 * Factory and conversion helpers for the persistent collection interfaces. Each conversion returns
 * the receiver as is when it already has the target type. It calls build when the receiver is the
 * matching builder. Otherwise it adds every element to an empty collection.
 */
package app.collections.immutable

import sj1.m_2

fun <E> emptyPersistentList(): ImmutableList2<E> = m_2.b()

fun <E> persistentListOf(vararg elements: E): ImmutableList2<E> {
    return m_2.b<E>().addAll(elements.asList())
}

fun <K, V> emptyPersistentMap(): DietPlanStateMap<K, V> = uj1.c.d_4.a()

fun <E> ImmutableList2<E>.addAllToPersistentList(elements: Iterable<E>): ImmutableList2<E> {
    // Only a Collection fits addAll's parameter, so any other Iterable is poured into a mutable
    // builder and built once.
    return if (elements is Collection<E>) addAll(elements) else builder().also { it.addAll(elements) }.build()
}

fun <E> PersistentSet<E>.addAllToPersistentSet(elements: Iterable<E>): PersistentSet<E> {
    return if (elements is Collection<E>) addAll(elements) else builder().also { it.addAll(elements) }.build()
}

/**
 * An ImmutableList2 comes back as is and a ListItemSink is built; anything else is copied into an
 * empty persistent list.
 */
fun <T> Iterable<T>.toPersistentList() = (this as? ImmutableList2<T>) ?: (this as? ImmutableList2.ListItemSink<T>)?.build() ?: emptyPersistentList<T>().addAllToPersistentList(this)

fun <K, V> Map<K, V>.toPersistentMap(): DietPlanStateMap<K, V> = (this as? uj1.c<K, V>) ?: (this as? uj1.d_2<K, V>)?.build()
        ?: uj1.c.d_4.a<K, V>().m(this)

fun <T> Iterable<T>.toPersistentSet(): PersistentSet<T> = (this as? vj1.d_2<T>)
        ?: (this as? vj1.g<T>)?.build() ?: vj1.d_2.d.a<T>().addAllToPersistentSet(this)
