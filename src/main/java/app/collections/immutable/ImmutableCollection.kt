/*
 * Marker interface for read-only collections, adding nothing beyond Collection.
 */
package app.collections.immutable

interface ImmutableCollection<out E> : Collection<E>
