/*
 * Stand-in for the Stream Chat Android models (io.getstream.chat.android.models), which no registry
 * here serves. Written from this app's callers: only the members they use, as plain data held in
 * memory. Not the maker's code.
 */
package io.getstream.chat.android.models

import java.io.File
import java.util.Date

data class User(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val role: String = "",
    val online: Boolean = false,
    val invisible: Boolean? = null,
    val banned: Boolean? = null,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val lastActive: Date? = null,
    val teams: List<String> = emptyList(),
    val extraData: Map<String, Any> = emptyMap(),
)

data class Attachment(
    val authorName: String? = null,
    val authorLink: String? = null,
    val titleLink: String? = null,
    val thumbUrl: String? = null,
    val imageUrl: String? = null,
    val assetUrl: String? = null,
    val ogUrl: String? = null,
    val mimeType: String? = null,
    val fileSize: Int = 0,
    val title: String? = null,
    val text: String? = null,
    val type: String? = null,
    val image: String? = null,
    val name: String? = null,
    val fallback: String? = null,
    val originalHeight: Int? = null,
    val originalWidth: Int? = null,
    val upload: File? = null,
    val extraData: Map<String, Any> = emptyMap(),
) {
    class Builder {
        private var attachment = Attachment()

        fun withUpload(upload: File) = apply { attachment = attachment.copy(upload = upload, name = upload.name) }

        fun withMimeType(mimeType: String) = apply { attachment = attachment.copy(mimeType = mimeType) }

        fun withText(text: String) = apply { attachment = attachment.copy(text = text) }

        fun withExtraData(extraData: Map<String, Any>) = apply { attachment = attachment.copy(extraData = extraData) }

        fun build(): Attachment = attachment
    }
}

enum class SyncStatus(val status: Int) {
    SYNC_NEEDED(-1),
    COMPLETED(1),
    FAILED_PERMANENTLY(2),
    IN_PROGRESS(3),
    AWAITING_ATTACHMENTS(4);

    companion object {
        fun fromInt(status: Int): SyncStatus? = values().firstOrNull { it.status == status }
    }
}

enum class MessageModerationAction { bounce, flag, block, remove }

enum class ModerationAction { bounce, flag, remove, shadow }

data class MessageModerationDetails(
    val originalText: String = "",
    val action: MessageModerationAction,
    val errorMsg: String = "",
)

data class Moderation(
    val action: ModerationAction,
    val originalText: String = "",
)

data class Location(
    val cid: String = "",
    val messageId: String = "",
    val userId: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
)

data class Poll(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val closed: Boolean = false,
    val createdAt: Date? = null,
)

data class Reaction(
    val messageId: String = "",
    val type: String = "",
    val score: Int = 0,
    val user: User? = null,
    val userId: String = "",
    val createdAt: Date? = null,
    val enforceUnique: Boolean = false,
    val extraData: Map<String, Any> = emptyMap(),
)

data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val html: String = "",
    val parentId: String? = null,
    val command: String? = null,
    val attachments: List<Attachment> = emptyList(),
    val mentionedUsersIds: List<String> = emptyList(),
    val replyCount: Int = 0,
    val latestReactions: List<Reaction> = emptyList(),
    val ownReactions: List<Reaction> = emptyList(),
    val type: String = "",
    val syncStatus: SyncStatus = SyncStatus.COMPLETED,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val deletedAt: Date? = null,
    val createdLocallyAt: Date? = null,
    val updatedLocallyAt: Date? = null,
    val messageTextUpdatedAt: Date? = null,
    val user: User = User(),
    val extraData: Map<String, Any> = emptyMap(),
    val silent: Boolean = false,
    val shadowed: Boolean = false,
    val showInChannel: Boolean = false,
    val pinned: Boolean = false,
    val replyTo: Message? = null,
    val replyMessageId: String? = null,
    val threadParticipants: List<User> = emptyList(),
    val deletedForMe: Boolean = false,
    val moderationDetails: MessageModerationDetails? = null,
    val moderation: Moderation? = null,
    val sharedLocation: Location? = null,
    val poll: Poll? = null,
)

data class DraftMessage(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val parentId: String? = null,
    val attachments: List<Attachment> = emptyList(),
    val showInChannel: Boolean = false,
    val extraData: Map<String, Any> = emptyMap(),
)

data class Member(
    val user: User = User(),
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val isInvited: Boolean? = null,
    val banned: Boolean = false,
    val shadowBanned: Boolean = false,
    val channelRole: String? = null,
    val notificationsMuted: Boolean? = null,
    val extraData: Map<String, Any> = emptyMap(),
) {
    val userId: String get() = user.id
}

data class MemberData(
    val userId: String,
    val extraData: Map<String, Any> = emptyMap(),
)

data class ChannelUserRead(
    val user: User,
    val lastReceivedEventDate: Date? = null,
    val unreadMessages: Int = 0,
    val lastRead: Date? = null,
    val lastReadMessageId: String? = null,
)

data class TypingEvent(
    val channelId: String,
    val users: List<User>,
)

data class ChannelMute(
    val user: User? = null,
    val channel: Channel? = null,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val expires: Date? = null,
)

data class Config(
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val name: String = "",
    val typingEventsEnabled: Boolean = true,
    val readEventsEnabled: Boolean = true,
    val connectEventsEnabled: Boolean = true,
    val searchEnabled: Boolean = true,
    val isReactionsEnabled: Boolean = true,
    val isThreadEnabled: Boolean = true,
    val uploadsEnabled: Boolean = true,
    val urlEnrichmentEnabled: Boolean = true,
    val customEventsEnabled: Boolean = false,
    val pollsEnabled: Boolean = false,
    val maxMessageLength: Int = 5000,
)

data class Channel(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val type: String = "",
    val watcherCount: Int = 0,
    val frozen: Boolean = false,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val deletedAt: Date? = null,
    val lastMessageAt: Date? = null,
    val memberCount: Int = 0,
    val messages: List<Message> = emptyList(),
    val members: List<Member> = emptyList(),
    val watchers: List<User> = emptyList(),
    val read: List<ChannelUserRead> = emptyList(),
    val config: Config = Config(),
    val createdBy: User = User(),
    val unreadCount: Int = 0,
    val team: String = "",
    val hidden: Boolean? = null,
    val membership: Member? = null,
    val extraData: Map<String, Any> = emptyMap(),
) {
    val cid: String get() = if (type.isEmpty() || id.isEmpty()) "" else "$type:$id"
}

data class ChannelData(
    val id: String = "",
    val type: String = "",
    val name: String = "",
    val image: String = "",
    val createdBy: User = User(),
    val cooldown: Int = 0,
    val frozen: Boolean = false,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val deletedAt: Date? = null,
    val memberCount: Int = 0,
    val team: String = "",
    val extraData: Map<String, Any> = emptyMap(),
    val membership: Member? = null,
) {
    val cid: String get() = if (type.isEmpty() || id.isEmpty()) "" else "$type:$id"
}

sealed class MessagesState {
    object NoQueryActive : MessagesState()
    object Loading : MessagesState()
    object OfflineNoResults : MessagesState()
    data class Result(val messages: List<Message>) : MessagesState()
}

/** A span of time, kept in milliseconds. */
class TimeDuration private constructor(val millis: Long) : Comparable<TimeDuration> {
    val seconds: Long get() = millis / 1000
    val minutes: Long get() = millis / 60_000
    val hours: Long get() = millis / 3_600_000
    val days: Long get() = millis / 86_400_000

    override fun compareTo(other: TimeDuration): Int = millis.compareTo(other.millis)
    override fun equals(other: Any?): Boolean = other is TimeDuration && other.millis == millis
    override fun hashCode(): Int = millis.hashCode()
    override fun toString(): String = "TimeDuration(${millis}ms)"

    companion object {
        fun millis(millis: Long): TimeDuration = TimeDuration(millis)
        fun seconds(seconds: Long): TimeDuration = TimeDuration(seconds * 1000)
        fun minutes(minutes: Long): TimeDuration = TimeDuration(minutes * 60_000)
        fun hours(hours: Long): TimeDuration = TimeDuration(hours * 3_600_000)
        fun days(days: Long): TimeDuration = TimeDuration(days * 86_400_000)
    }
}

fun interface MessageTransformer { fun transform(message: Message): Message }
fun interface ChannelTransformer { fun transform(channel: Channel): Channel }
fun interface UserTransformer { fun transform(user: User): User }

object NoOpMessageTransformer : MessageTransformer { override fun transform(message: Message): Message = message }
object NoOpChannelTransformer : ChannelTransformer { override fun transform(channel: Channel): Channel = channel }
object NoOpUserTransformer : UserTransformer { override fun transform(user: User): User = user }

/** The client's connection to the chat server; this in-memory stand-in only moves between these. */
sealed class ConnectionState {
    object Connected : ConnectionState()
    object Connecting : ConnectionState()
    object Offline : ConnectionState()
}

/** A report of a message by a user. */
data class Flag(
    val user: User = User(),
    val targetMessageId: String = "",
    val createdAt: Date? = null,
)
