/*
 * Generic Room DAO methods shared by entity DAOs; inserts replace existing rows on a primary-key
 * conflict.
 */
package app.database2

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: List<T>): List<Long>

    @Update
    fun update(obj: T)

    @Update
    fun update(obj: List<T>)

    @Delete
    fun delete(obj: List<T>)
}
