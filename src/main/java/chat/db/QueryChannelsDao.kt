/*
 * Stores, fetches by id and wipes cached channel query rows through Room.
 */
package chat.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * Basic DB operations for the [QueryChannelsEntity] table.
 */
@Dao
internal interface QueryChannelsDao {

    /**
     * An existing row with the same id is overwritten, keeping one row per id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(queryChannelsEntity: QueryChannelsEntity)

    /**
     * Null when no row matches the id.
     */
    @Transaction
    @Query("SELECT * FROM stream_channel_query WHERE stream_channel_query.id=:id")
    suspend fun selectById(id: String): QueryChannelsEntity?

    @Query("DELETE FROM stream_channel_query")
    suspend fun deleteAll()
}
