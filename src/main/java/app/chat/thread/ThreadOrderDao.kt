/*
 * Clears every row of the stream_chat_thread_order table through Room.
 */
package app.chat.thread

import androidx.room.Dao
import androidx.room.Query

@Dao
public interface ThreadOrderDao {
    @Query("DELETE from stream_chat_thread_order")
    suspend fun deleteAll()
}
