/*
 * Copy-on-write edits for trie node buffers, which hold key-value pairs followed by child nodes.
 * Each public function calls a private helper that allocates a new array of the new size and
 * copies the slots around the change. The source array is left as it was.
 */
package persistent.map

fun insertEntry(array: Array<Any?>, index:Int,
                          key: Any?, value : Any?): Array<Any?> {
    return insertEntryAt(array, index, key, value)
}

fun removeEntry(array: Array<Any?>, index: Int): Array<Any?> {
    return removeEntryAt(array, index)
}

fun removeNode(array: Array<Any?>, index: Int): Array<Any?> {
    return removeNodeAt(array, index)
}

fun replaceEntryWithNode(
    array: Array<Any?>, keyIndex: Int,
    nodeIndex: Int, newNode: TrieNode<*, *>
): Array<Any?> {
    return replaceEntryWithNodeAt(array, keyIndex, nodeIndex, newNode)
}

fun insertEntryBeforeNode(
    array: Array<Any?>, nodeIndex: Int,
    keyIndex: Int, key: Any?, value: Any?
): Array<Any?> {
    return insertEntryBeforeNodeAt(array, nodeIndex, keyIndex, key, value)
}

/**
 * Takes the five bits at the given shift. For example, index 0x2A5 with shift 5 gives 21.
 */
fun indexAtShift(index: Int, shift: Int): Int {
    return index shr shift and 0x1f
}

/**
 * The result is two slots wider, and everything from keyIndex on moves right by two. For example,
 * [k0,v0,n] with keyIndex 2 becomes [k0,v0,key,value,n].
 */
private fun <K, V> insertEntryAt(source: Array<Any?>, keyIndex: Int, key: K, value: V): Array<Any?> {
    val result = arrayOfNulls<Any>(source.size + 2)
    source.copyInto(result, endIndex = keyIndex)
    source.copyInto(result, destinationOffset = keyIndex + 2, startIndex = keyIndex, endIndex = source.size)
    result[keyIndex] = key
    result[keyIndex + 1] = value
    return result
}

/**
 * Drops the key and value slots at keyIndex, and later slots move left by two.
 */
private fun removeEntryAt(source: Array<Any?>, keyIndex: Int): Array<Any?> {
    val result = arrayOfNulls<Any>(source.size - 2)
    source.copyInto(result, endIndex = keyIndex)
    source.copyInto(result, destinationOffset = keyIndex, startIndex = keyIndex + 2, endIndex = source.size)
    return result
}

/**
 * Drops the one child slot at nodeIndex, and later slots move left by one.
 */
private fun removeNodeAt(source: Array<Any?>, nodeIndex: Int): Array<Any?> {
    val result = arrayOfNulls<Any>(source.size - 1)
    source.copyInto(result, endIndex = nodeIndex)
    source.copyInto(result, destinationOffset = nodeIndex, startIndex = nodeIndex + 1, endIndex = source.size)
    return result
}

/**
 * Removes the pair at keyIndex and puts newNode just before the old slot at nodeIndex, leaving one
 * slot fewer. For example, [k0,v0,k1,v1,n0] with keyIndex 0 and nodeIndex 4 becomes
 * [k1,v1,newNode,n0].
 */
private fun replaceEntryWithNodeAt(
    source: Array<Any?>, keyIndex: Int,
    nodeIndex: Int, newNode: TrieNode<*, *>
): Array<Any?> {
    val result = arrayOfNulls<Any>(source.size - 1)
    source.copyInto(result, endIndex = keyIndex)
    source.copyInto(result, destinationOffset = keyIndex, startIndex = keyIndex + 2,  endIndex = nodeIndex)
    result[nodeIndex - 2] = newNode
    source.copyInto(result, destinationOffset = nodeIndex - 1, startIndex = nodeIndex, endIndex = source.size)
    return result
}

private fun <K, V> insertEntryBeforeNodeAt(
    source: Array<Any?>, nodeIndex: Int,
    keyIndex: Int, key: K, value: V
): Array<Any?> {
    // The array grows by one slot net: the child at nodeIndex is dropped and two slots are added
    // for the pair. For example, [k0,v0,n0,n1] with both indices 2 becomes [k0,v0,key,value,n1].
    val result = source.copyOf(source.size + 1)
    // The node tail must move first. Shifting the entries writes up to nodeIndex+1, which would
    // overwrite the slot this copy reads from.
    result.copyInto(
        destination = result, destinationOffset = nodeIndex + 2,
        startIndex = nodeIndex + 1,
        endIndex = source.size
    )
    result.copyInto(
        destination = result, destinationOffset = keyIndex + 2,
        startIndex = keyIndex, endIndex = nodeIndex
    )
    result[keyIndex] = key
    result[keyIndex + 1] = value
    return result
}
