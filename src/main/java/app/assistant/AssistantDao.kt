/*
 * Room data access for the assistant table, adding to BaseDao's operations ordered reads, a
 * LiveData view of all messages, lookup by server id and bulk deletes. Each "latest" query returns
 * a list holding one row, or none when nothing matches.
 */
package app.assistant

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao

@Dao
interface AssistantDao: BaseDao<AssistantMessage> {

    /**
     * Sets the server id and timestamp together on the row with this local id; if no row matches,
     * nothing changes.
     */
    @Query("UPDATE assistant SET server_id=:newServerId,time_stamp=:newTimeStamp WHERE local_id=:localId")
    fun updateServerId(localId: String, newServerId: Long ,newTimeStamp:Long)

    @Query("SELECT * FROM assistant ORDER BY time_stamp DESC LIMIT 1")
    fun getLatestMessage(): List<AssistantMessage>

    /**
     * The outer ORDER BY sets the final oldest-first order; Room re-emits the list when the table
     * changes.
     */
    @Query("SELECT * FROM (SELECT * FROM assistant ORDER BY time_stamp) ORDER BY time_stamp ASC")
    fun observeAll(): LiveData<List<AssistantMessage>>

    @Query("SELECT * FROM assistant ORDER BY time_stamp ASC")
    fun getAll(): List<AssistantMessage>

    @Query("SELECT * FROM assistant WHERE server_id=:serverId")
    fun getByServerId(serverId: Long): List<AssistantMessage>

    @Query("DELETE from assistant")
    fun deleteAll()

    /**
     * Removes only user messages whose server_id is still null, the rows updateServerId never
     * reached.
     */
    @Query("DELETE from assistant where from_user = 1 AND server_id is NULL")
    fun deleteUnsyncedUserMessages()

    /**
     * from_user=0 selects non-user (bot) messages.
     */
    @Query("SELECT * FROM assistant WHERE from_user=0 ORDER BY time_stamp DESC LIMIT 1")
    fun getLatestBotMessage(): List<AssistantMessage>

}
