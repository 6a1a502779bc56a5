/*
 * Yields only values. After stepping two slots it reads index-1, the value half of the entry just
 * passed.
 */
package persistent.map

import app.counter.ConditionCheck.ensure

@Suppress("UNCHECKED_CAST")
class ValueIterator<K, V> : TrieNodeBaseIterator<K, V, V>() {
    override fun next(): V {
        ensure(hasNextInBuffer())
        index+=2
        return buffer[index-1] as V
    }

}
