/*
 * Walks the key-value pairs of a trie node buffer, two slots per entry, and yields each pair as a
 * KeyValueEntry.
 */
package persistent.map

import app.counter.ConditionCheck.ensure

@Suppress("UNCHECKED_CAST", "ConvertSecondaryConstructorToPrimary")
class EntryIterator<K, V> : TrieNodeBaseIterator<K, V, Map.Entry<K, V>>() {

    override fun next(): Map.Entry<K, V> {
        ensure(hasNextInBuffer())
        index+=2
        return KeyValueEntry(buffer[index-2] as K, buffer[index-1] as V)
    }
}
