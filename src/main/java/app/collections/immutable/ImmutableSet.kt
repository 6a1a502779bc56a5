/*
 * Read-only set marker joining Set with ImmutableCollection, adding no members.
 */
package app.collections.immutable

interface ImmutableSet<out E> : Set<E>, ImmutableCollection<E>
