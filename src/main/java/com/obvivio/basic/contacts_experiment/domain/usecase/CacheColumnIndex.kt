/*
 * Memoises cursor column indexes by name so that repeated lookups skip Cursor.getColumnIndex. A
 * missing column is cached as -1 too, and entries are never rechecked, so call clear() before
 * reusing this with a cursor that has other columns.
 */
package com.obvivio.basic.contacts_experiment.domain.usecase

import android.database.Cursor
import androidx.collection.ArrayMap

class CacheColumnIndex {
    private val columnIndexCache = ArrayMap<String?,Int>()

    fun clear(){
        columnIndexCache.clear()
    }

    fun getColumnIndex(cursor: Cursor, columnName: String?): Int {
        if(!columnIndexCache.containsKey(columnName)){
            columnIndexCache[columnName] = cursor.getColumnIndex(columnName)
        }
        return columnIndexCache[columnName] ?: -1
    }
}
