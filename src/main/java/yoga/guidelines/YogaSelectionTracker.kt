/*
 * Keeps the selected yoga items keyed by id and calls the callback with the current id set after
 * every clear, add or remove.
 */
package yoga.guidelines

import androidx.collection.ArrayMap
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem

class YogaSelectionTracker(onNewChanged : (Set<Int>) -> Unit) {

    private val selectedItems: ArrayMap<Int, YogaInfoItem> = ArrayMap()
    private val onChanged = onNewChanged

    fun clearSelection() {
        selectedItems.clear()
        onChanged.invoke(selectedItems.keys)
    }

    fun containsId(id: Int): Boolean {
        return selectedItems.containsKey(id)
    }

    fun removeItem(id: Int) : YogaInfoItem? {
        // Removing an id that is not present returns null and still triggers the callback.
        val item = selectedItems.remove(id)
        onChanged.invoke(selectedItems.keys)
        return item
    }

    fun addItem(id: Int, infoItem: YogaInfoItem) {
        selectedItems[id] = infoItem
        onChanged.invoke(selectedItems.keys)
    }
}
