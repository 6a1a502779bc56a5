/*
 * Turns an index into transform(items[i]); an index outside the list throws.
 */
package com.obvivio.snap.manual_snap.presentation

class IndexedKeyMapper<T, R>(
    private val transform: (T) -> R,
    private val items: List<T>,
) : (Int) -> R {
    override fun invoke(i: Int): R = transform(items[i])
}
