/*
 * Declares database access for the cgm_offset table. It offers the newest row by created_at, a
 * bulk insert that replaces conflicting rows and returns row ids, and a row count. It also exposes
 * the whole table newest first, once as LiveData and twice as Flow with identical queries.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import app.glucose.data.CgmOffsetEntity

@Dao
interface CgmOffsetDao {
    @Query("SELECT * FROM cgm_offset ORDER BY created_at DESC LIMIT 1")
    fun getLatest(): Flow<CgmOffsetEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(obj: List<CgmOffsetEntity>): List<Long>

    @Query("SELECT count(*) FROM cgm_offset")
    suspend fun count(): Int

    @Query("SELECT * FROM cgm_offset ORDER BY created_at DESC")
    fun observeAllLive(): LiveData<List<CgmOffsetEntity>>

    @Query("""SELECT * FROM cgm_offset ORDER BY created_at DESC""")
    fun observeAll(): Flow<List<CgmOffsetEntity>>

    @Query("""SELECT * FROM cgm_offset ORDER BY created_at DESC""")
    fun streamAll(): Flow<List<CgmOffsetEntity>>
}
