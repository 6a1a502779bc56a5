/*
 * Adapts an item-based function to an index-based one by looking up items[index] first.
 */
package com.obvivio.snap.home.dec_2024_revamp

class IndexedItemFunction(
    private val function: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = function(items[index])
}
