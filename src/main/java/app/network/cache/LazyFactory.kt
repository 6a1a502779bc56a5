/*
 * Shorthand that creates a SynchronizedLazy from a one-argument initializer.
 */
package app.network.cache

internal fun <P, T> lazy(initializer: (P) -> T): SynchronizedLazy<P, T> = SynchronizedLazy(initializer)
