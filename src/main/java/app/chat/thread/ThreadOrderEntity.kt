/*
 * Room row mapping one channel cid to an ordered list of parent message ids.
 */
package app.chat.thread

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "stream_chat_thread_order")
internal class ThreadOrderEntity(
    @PrimaryKey var cid: String,
    var parentMessageIds: List<String>
)
