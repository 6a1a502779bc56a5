package chat.storage.channel

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.offline.repository.domain.channel.member.internal.MemberEntity
import io.getstream.chat.android.offline.repository.domain.channel.userread.internal.ChannelUserReadEntity
import io.getstream.chat.android.offline.repository.domain.message.internal.LocationEntity
import java.util.Date

/**
 * Represents a channel stored in Room.
 *
 * @param frozen Whether channel is frozen or not.
 * @param hidden Defines if channel is hidden or not.
 * @param members Map of members.
 * @param memberCount Number of members.
 * @param watcherIds List of watcher ids.
 * @param watcherCount Number of watchers.
 * @param reads Map of [ChannelUserReadEntity].
 * @param lastMessageAt Date of the last message
 * @param lastMessageId Id of the last message.
 * @param createdAt Date of channel creation.
 * @param updatedAt Date of the last channel update.
 * @param deletedAt Date of channel deletion.
 * @param extraData Map of extra data.
 * @param syncStatus [SyncStatus]
 * @param ownCapabilities the capabilities of the current user.
 * @param membership channel member entity of the current user.
 */
@Entity(
    tableName = "stream_chat_channel_state",
    indices = [Index(value = ["syncStatus"])],
)
/**
 * One row per channel. The primary key cid is built at construction from type and channelId, so
 * type "messaging" with channelId "abc" gives "messaging:abc". Because cid is declared in the body
 * and not in the constructor, it is left out of the data class equals, hashCode and copy. copy()
 * derives it again from the new type and channelId.
 */
internal data class ChannelEntity(
    val type: String,
    val channelId: String,
    val name: String,
    val image: String,
    val cooldown: Int,
    val createdByUserId: String,
    val filterTags: List<String>,
    val frozen: Boolean,
    val hidden: Boolean?,
    val hideMessagesBefore: Date?,
    val members: Map<String, MemberEntity>,
    val memberCount: Int,
    val watcherIds: List<String>,
    val watcherCount: Int,
    val reads: Map<String, ChannelUserReadEntity>,
    val lastMessageAt: Date?,
    val lastMessageId: String?,
    val createdAt: Date?,
    val updatedAt: Date?,
    val deletedAt: Date?,
    val extraData: Map<String, Any>,
    val syncStatus: SyncStatus,
    val team: String,
    val ownCapabilities: Set<String>,
    val membership: MemberEntity?,
    val activeLiveLocations: List<LocationEntity>,
    val messageCount: Int?,
) {

    // Primary key in the form "type:channelId"
    @PrimaryKey
    var cid: String = String.format("%s:%s", type, channelId)
}
