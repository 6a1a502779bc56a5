package selection

/**
 * Selected items by key. After each put, remove or clear it passes the current key set to
 * onSelectionChanged.
 */
class SelectionMap(private val onSelectionChanged: (Set<Int>) -> Unit) {

    private val items = LinkedHashMap<Int, Any?>()

    fun put(key: Int, item: Any?) {
        items[key] = item
        onSelectionChanged(items.keys.toSet())
    }

    fun remove(key: Int) {
        items.remove(key)
        onSelectionChanged(items.keys.toSet())
    }

    fun contains(key: Int): Boolean = items.containsKey(key)

    fun clear() {
        items.clear()
        onSelectionChanged(emptySet())
    }
}
