/*
 * Decides how DiffUtil matches and compares channel list rows. Rows count as the same item when
 * their classes match and, for channel rows, their channel cids are equal. Channel rows are
 * compared by building a ChannelListPayloadDiff of per-field flags, and that same diff is handed
 * to the adapter as the change payload.
 */
package channellist

import androidx.recyclerview.widget.DiffUtil
import chat.channellist.ChannelListItem
import chat.channellist.ChannelListItem.ChannelItem
import chat.channellist.ChannelListPayloadDiff
import lastmessage.LastMessageUtils
import unreadcount.UnreadCounter

internal object ChannelDiffCallback : DiffUtil.ItemCallback<ChannelListItem>() {
    override fun areItemsTheSame(
        oldItem: ChannelListItem,
        newItem: ChannelListItem,
    ): Boolean {
        return when {
            oldItem::class.java != newItem::class.java -> false
            // Any two non-channel rows of the same class, such as two loading rows, count as the
            // same item.
            oldItem is ChannelItem -> oldItem.channel.cid == (newItem as? ChannelItem)?.channel?.cid
            else -> true
        }
    }

    override fun areContentsTheSame(
        oldItem: ChannelListItem,
        newItem: ChannelListItem,
    ): Boolean {
        return when {
            // DiffUtil calls this only after areItemsTheSame returned true, so a ChannelItem here
            // always has a ChannelItem partner and the cast holds. Contents are equal only when no
            // flag in the diff is set.
            oldItem is ChannelItem -> !computePayload(oldItem, newItem as ChannelItem).hasAnyChange()
            else -> true
        }
    }

    override fun getChangePayload(oldItem: ChannelListItem, newItem: ChannelListItem): Any {
        // DiffUtil asks for a payload only when contents differ, and for non-channel rows contents
        // never differ, so both items are ChannelItem here.
        return computePayload(oldItem as ChannelItem, newItem as ChannelItem)
    }

    private fun computePayload(
        oldItem: ChannelItem,
        newItem: ChannelItem,
    ): ChannelListPayloadDiff {
        // Unread info and unread count are each computed for both channels through UnreadCounter
        // and compared separately, so either one can flag a change on its own.
        val unreadInfoChanged = UnreadCounter.getUnreadInfo(oldItem.channel) !=
            UnreadCounter.getUnreadInfo(newItem.channel)
        val nameChanged = oldItem.channel.name != newItem.channel.name
        val readChanged = oldItem.channel.read != newItem.channel.read
        val lastMessageChanged =
            LastMessageUtils.getLastMessage(oldItem.channel) != LastMessageUtils.getLastMessage(newItem.channel)
        val unreadCountChanged =
            UnreadCounter.getUnreadCount(oldItem.channel) != UnreadCounter.getUnreadCount(newItem.channel)
        val extraDataChanged = oldItem.channel.extraData != newItem.channel.extraData
        val typingUsersChanged = oldItem.typingUsers != newItem.typingUsers
        val draftMessageChanged = oldItem.draftMessage != newItem.draftMessage

        // The unread info change fills both the second and the third flag.
        return ChannelListPayloadDiff(
            nameChanged,
            unreadInfoChanged,
            unreadInfoChanged,
            lastMessageChanged,
            readChanged,
            unreadCountChanged,
            extraDataChanged,
            typingUsersChanged,
            draftMessageChanged,
        )
    }
}
