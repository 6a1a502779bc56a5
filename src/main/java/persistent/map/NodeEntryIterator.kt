/*
 * Yields each buffer entry as a NodeEntry linked to the parent TrieNodeIterator, stepping over the
 * two key and value slots.
 */
package persistent.map

import app.counter.ConditionCheck.ensure

@Suppress("UNCHECKED_CAST")
class NodeEntryIterator<K, V>(private val parentIterator: TrieNodeIterator<K, V>)
    : TrieNodeBaseIterator<K, V, Map.Entry<K, V>>() {
    override fun next(): Map.Entry<K, V> {
        ensure(hasNextInBuffer())
        index += 2
        return NodeEntry(parentIterator, buffer[index - 2] as K, buffer[index - 1] as V)
    }

}
