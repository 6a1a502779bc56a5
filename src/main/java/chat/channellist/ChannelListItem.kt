/*
 * Defines the two kinds of row in the channel list: a channel with its typing users and optional
 * draft, or a loading-more marker.
 */
package chat.channellist

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.DraftMessage
import io.getstream.chat.android.models.User

/**
 * The items that can be present in the list.
 */
internal sealed class ChannelListItem {
    data class ChannelItem(
        val channel: Channel,
        val typingUsers: List<User>,
        val draftMessage: DraftMessage?,
    ) : ChannelListItem()

    object LoadingMoreItem : ChannelListItem() {
        /**
         * A plain object has no readable toString, so it gets one here.
         */
        override fun toString(): String = "LoadingMoreItem"
    }
}
