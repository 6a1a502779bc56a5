/*
 * Room row for one thread, keyed by its parent message id, so writing another entity with the same
 * id replaces the first under the DAO's REPLACE inserts.
 */
package app.chat.thread

import androidx.room.Entity
import androidx.room.PrimaryKey
import io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity
import java.util.Date

/**
 * Room can store the Date, List, Map and ChannelUserReadEntity fields only through type converters
 * registered on the database.
 */
@Entity(tableName = "stream_chat_thread")
public data class ThreadEntity(
    @PrimaryKey val parentMessageId: String,
    val cid: String,
    val createdByUserId: String,
    val activeParticipantCount: Int,
    val participantCount: Int,
    val threadParticipantIds: List<String>,
    val lastMessageAt: Date,
    val createdAt: Date,
    val updatedAt: Date,
    val deletedAt: Date?,
    val title: String,
    val read: List<ChannelUserReadEntity>,
    val latestReplyIds: List<String>,
    val extraData: Map<String, Any>,
)
