package chat.eventfilter

import io.getstream.chat.android.models.Channel

/**
 * Describes how the channel list should change in response to an event.
 */
sealed class SyncAction {
    /** Event is irrelevant to this filter — no action needed. */
    object Skip : SyncAction() {
        /**
         * Gives a readable name in logs instead of the default object string.
         */
        override fun toString(): String = "Skip"
    }

    /**
     * Event requires adding the channel.
     */
    data class AddChannel(val channel: Channel) : SyncAction() {
        /**
         * Includes the channel's own string form, so this output can be long.
         */
        override fun toString(): String = "Add(channel=$channel)"
    }

    /**
     * Event requires removing the channel with the given cid.
     */
    data class RemoveChannel(val cid: String) : SyncAction() {
        /**
         * Short form used when actions are logged.
         */
        override fun toString(): String = "Remove(cid=$cid)"
    }

    /** Channel with the given cid should be watched and added. */
    data class WatchAndAdd(val cid: String) : SyncAction()
}
