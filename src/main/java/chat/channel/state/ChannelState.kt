/*
 * Describes a read-only view of one chat channel: observable StateFlows for messages, members,
 * reads, typing and loading, plus plain snapshot values.
 */
package chat.channel.state

import kotlinx.coroutines.flow.StateFlow
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ChannelData
import io.getstream.chat.android.models.ChannelUserRead
import io.getstream.chat.android.models.Config
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.MessagesState
import io.getstream.chat.android.models.TypingEvent
import java.util.Date

interface ChannelState {

    /**
     * A plain value rather than a flow, so collectors are not told when it changes.
     */
    val isHidden: Boolean

    val cid: String
    val channelType: String
    val channelId: String
    val loading: StateFlow<Boolean>
    val loadingMore: StateFlow<Boolean>
    val config: StateFlow<Config>
    val unreadCount: StateFlow<Int>
    val members: StateFlow<List<Member>>
    val messages: StateFlow<List<Message>>
    val messagesState: StateFlow<MessagesState>
    val channelData: StateFlow<ChannelData>
    /**
     * Also a plain snapshot, unlike channelData, which can be observed.
     */
    val channel: Channel
    val watcherCount: StateFlow<Int>
    val lastMessageAt: StateFlow<Date?>
    val lastMessage: StateFlow<Message?>
    val isMuted: StateFlow<Boolean>
    val isFrozen: StateFlow<Boolean>
    val pinnedMessages: StateFlow<List<Message>>
    /**
     * A single nullable read entry, while reads holds a list of them.
     */
    val read: StateFlow<ChannelUserRead?>
    val reads: StateFlow<List<ChannelUserRead>>
    val isTyping: StateFlow<Boolean>
    val messageCount: StateFlow<Int?>
    val typingEvent: StateFlow<TypingEvent?>

    /**
     * The nullable result allows for an id with no matching message.
     */
    fun getMessageById(id: String): Message?

}
