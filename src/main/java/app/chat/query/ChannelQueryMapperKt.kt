/*
 * Converts two kinds of channel request into a ChannelQuery: a list request with sort, offset and
 * limits, or a single-channel request whose pagination and filter key come from one pair.
 */
package app.chat.query

import chat.query.ChannelQuery
import channelrequest.ChannelQueryRequest

fun QueryChannelsPaginationRequest.toChannelsRequest(): ChannelQuery {
    return ChannelQuery()
        .apply {
            this.channelLimit = this@toChannelsRequest.channelLimit
            this.offset = channelOffset
            this.messageLimit = this@toChannelsRequest.messageLimit
            this.sorter = sort
        }
}

fun ChannelQueryRequest.toChannelsRequestFromQuery(): ChannelQuery {
    // Read once so both halves come from the same pair; a null pair gives a null pagination and an
    // empty filter key.
    val pagination = paginationAndFilterKey
    return ChannelQuery().apply {
        this.messageLimit = this@toChannelsRequestFromQuery.messageLimit
        this.pagination = pagination?.first
        this.filterKey = pagination?.second.orEmpty()
        this.memberLimit = this@toChannelsRequestFromQuery.memberLimit
        this.replyLimit = this@toChannelsRequestFromQuery.replyLimit
        this.watcherLimit = this@toChannelsRequestFromQuery.watcherLimit
        this.reactionLimit = this@toChannelsRequestFromQuery.reactionLimit
        // Fixed at 1 whatever the source request holds.
        this.channelLimit = 1
    }
}
