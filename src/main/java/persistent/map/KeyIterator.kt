/*
 * Yields only the keys of a node buffer, stepping two slots per entry so that values are skipped.
 */
package persistent.map

import app.counter.ConditionCheck.ensure

@Suppress("UNCHECKED_CAST")
class KeyIterator<K, V> : TrieNodeBaseIterator<K, V, K>() {

    override fun next(): K {
        ensure(hasNextInBuffer())
        index+=2
        return buffer[index-2] as K
    }

}
