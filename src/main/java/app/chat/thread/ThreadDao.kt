/*
 * Room data-access calls for the stream_chat_thread table: rows are written whole with
 * replace-on-conflict, read back by parent message id, and deleted either all at once or per
 * channel cid.
 */
package app.chat.thread

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
public interface ThreadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertThreads(threads: List<ThreadEntity>)

    @Query("DELETE from stream_chat_thread")
    suspend fun deleteAll()

    /**
     * Returns null when no row has this primary key.
     */
    @Query("SELECT * FROM stream_chat_thread WHERE parentMessageId=:id")
    suspend fun findByParentMessageId(id: String): ThreadEntity?

    @Query("SELECT * FROM stream_chat_thread WHERE parentMessageId in (:ids)")
    suspend fun findByParentMessageIds(ids: Collection<String>): List<ThreadEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertThread(thread: ThreadEntity)

    @Query("DELETE from stream_chat_thread WHERE cid=:cid")
    suspend fun deleteByCid(cid: String)
}
