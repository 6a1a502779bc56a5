package contacts

import android.database.Cursor
import androidx.collection.ArrayMap

class ColumnIndexCache {
    private val columnIndexes = ArrayMap<String?, Int>()

    fun clear() = columnIndexes.clear()

    /**
     * Gets the index value of a column when the cursor is ready. Caches the index to reduce consecutive searching time in
     * large lists
     * @return column index
     */
    @Suppress("SameParameterValue")
    fun columnIndexOf(
            cursor: Cursor,
            columnName: String?,
    ): Int {
        // A null name is a valid cache key, so a null column is looked up only once too.
        var columnIndex = columnIndexes[columnName]
        if (columnIndex == null) {
            columnIndex = cursor.getColumnIndex(columnName)
            columnIndexes[columnName] = columnIndex
        }
        // The elvis branch is never taken because a lookup result is always stored; a missing
        // column gives -1 from getColumnIndex.
        return columnIndex ?: -1
    }
}
