/*
 * Room DAO over the SnapNoFood table, mapped to NoFoodImageEntity. It offers a newest-first Flow
 * of all rows, a replacing insert, the latest timestamp, and an existence check on file name plus
 * timestamp.
 */
package app.snap.data

import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.food.api.NoFoodImageEntity

@Dao
interface SnapNoFoodDao {
    @Query("SELECT * FROM SnapNoFood ORDER BY timestamp DESC")
    fun getAllSnapNoFood(): Flow<List<NoFoodImageEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(snapNoFoodEntity: NoFoodImageEntity)

    /**
     * Returns null when the table has no rows.
     */
    @Query("SELECT timestamp FROM SnapNoFood ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLatestTimestamp(): Long?

    @Query("SELECT EXISTS(SELECT * FROM SnapNoFood WHERE file_name = :name AND timestamp = :timestamp)")
    suspend fun existsByNameAndTimestamp(name: String, timestamp: Long): Boolean
}
