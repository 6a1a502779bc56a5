/*
 * Shows channel rows through a ListAdapter that uses ChannelDiffCallback to compute updates. Every
 * bind goes through bindItem with a ChannelListPayloadDiff. A full bind passes allChanged, while a
 * partial bind merges the payload diffs that DiffUtil delivered. Channel rows pass that diff to
 * the holder, and loading rows bind nothing. The view holder factory both names the view type and
 * builds the holder for it.
 */
package channellist

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import channelviewholders.ChannelViewHolder
import channelviewholders.ChannelViewHolderFactory
import chat.channellist.ChannelListItem
import chat.channellist.ChannelListPayloadDiff

/**
 * [RecyclerView.Adapter] implementation for showing a list of channels.
 *
 * @param viewHolderFactory Factory that handles creation of various types of ViewHolders.
 */
internal class ChannelListAdapter(
    private val viewHolderFactory: ChannelViewHolderFactory,
) : ListAdapter<ChannelListItem, ChannelViewHolder>(ChannelDiffCallback) {

    companion object {
        /**
         * Passed whenever a row must be redrawn completely: on a plain bind, or when no payload
         * diff arrived.
         */
        private val allChanged = ChannelListPayloadDiff(
            messageCountChanged = true,
            nameChanged = true,
            imageChanged = true,
            lastMessageChanged = true,
            readStateChanged = true,
            extraDataChanged = true,
            typingUsersChanged = true,
            mutingChanged = true,
            draftMessageChanged = true,
        )

        /**
         * Starting value for the fold in the partial bind, so merging a single diff begins from a
         * state with no flags set.
         */
        private val noChanges = ChannelListPayloadDiff(
            messageCountChanged = false,
            nameChanged = false,
            imageChanged = false,
            lastMessageChanged = false,
            readStateChanged = false,
            extraDataChanged = false,
            typingUsersChanged = false,
            mutingChanged = false,
            draftMessageChanged = false,
        )
    }

    private fun bindItem(
        position: Int,
        holder: ChannelViewHolder,
        payload: ChannelListPayloadDiff,
    ) {
        // A LoadingMoreItem has nothing to bind, so its holder gets no call.
        when (val item = getItem(position)) {
            is ChannelListItem.LoadingMoreItem -> {}
            is ChannelListItem.ChannelItem -> holder.bind(item, payload)
        }
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        bindItem(position, holder, allChanged)
    }

    override fun onBindViewHolder(
        holder: ChannelViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // The payload list can hold several entries for one row when updates are coalesced, and
        // entries of other types are dropped here.
        val payloadDiffs = payloads.filterIsInstance<ChannelListPayloadDiff>()
        // Without any payload diff, the whole item is rebound.
        val payloadToUse = payloadDiffs
            .takeIf { it.isNotEmpty() }
            ?: listOf(allChanged)

        // Diffs are merged left to right starting from noChanges. With two payloads, one flagging
        // the name and one the last message, the holder receives a single merged diff instead of
        // two binds.
        val finalPayload = payloadToUse.fold(noChanges) { acc, next -> acc.merge(next) }

        bindItem(position, holder, finalPayload)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        return viewHolderFactory.createViewHolder(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the same factory that builds holders, so onCreateViewHolder always
        // gets a type that factory issued.
        return viewHolderFactory.getItemViewType(getItem(position))
    }
}
