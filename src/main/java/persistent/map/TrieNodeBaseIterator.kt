/*
 * Cursor over one trie node's buffer. Key-value pairs fill the first size slots, and child nodes
 * follow them. Subclasses read entries while hasNextInBuffer holds. Callers then step through the
 * node slots with currentNode and skipNode. resetAt points the cursor at another buffer.
 */
package persistent.map

import app.counter.ConditionCheck.ensure

@Suppress("UNCHECKED_CAST")
abstract class TrieNodeBaseIterator<K, out V, T>(): Iterator<T> {
    /**
     * Count of buffer slots taken by entries, which is twice the number of pairs.
     */
    private var size : Int = 0
    protected var index : Int = 0
    protected var buffer : Array<Any?> = TrieNode.EMPTY.buffer
        private set

    fun currentKey() : K {
        ensure(hasNextInBuffer())
        return buffer[index] as K
    }

    fun currentNode() : TrieNode<out K, out V> {
        ensure(hasNextNode())
        return buffer[index] as TrieNode<out K, out V>
    }

    fun hasNextInBuffer(): Boolean {
        return index < size
    }

    override fun hasNext() : Boolean {
        return hasNextInBuffer()
    }

    fun hasNextNode() : Boolean {
        // Node slots may be visited only after every entry has been passed.
        ensure(index >= size)
        return index < buffer.size
    }

    fun skipEntry() {
        ensure(hasNextInBuffer())
        index += 2
    }

    fun skipNode() {
        ensure(hasNextNode())
        index += 1
    }

    fun reset(buffer : Array<Any?>, dataSize : Int) {
        resetAt(buffer, dataSize, 0)
    }

    fun resetAt(buffer : Array<Any?>, dataSize: Int, index: Int) {
        this.buffer = buffer
        this.size = dataSize
        this.index = index
    }
}
