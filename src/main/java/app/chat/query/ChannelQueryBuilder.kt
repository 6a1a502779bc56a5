/*
 * Builds a ChannelsQueryRequest from the message limit, an optional pagination with its sort key,
 * and member and channel limits and offsets, which this class's own code leaves at 30 and 0.
 * Callers set pagination and sort key first, then call buildRequest.
 */
package app.chat.query

import io.getstream.chat.android.client.api.models.Pagination
import channelrequest.ChannelQueryRequest
import channelrequest.ChannelsQueryRequest

class ChannelQueryBuilder(private var messageLimit: Int = 30) :
    ChannelQueryRequest() {

    private var memberOffset = 0
    private var memberLimit = 30
    private var channelOffset = 0
    private var channelLimit = 30
    private var sortKey: String = ""
    private var pagination: Pagination? = null

    fun hasPagination(): Boolean = pagination != null

    fun setPagination(pagination: Pagination?) {
        this.pagination = pagination
    }

    fun setSortKey(sortKey: String) {
        this.sortKey = sortKey
    }

    fun buildRequest(userPresence: Boolean): ChannelsQueryRequest {
        val channelsQueryRequest = ChannelsQueryRequest()
        channelsQueryRequest.setMessageLimit(messageLimit)
        if (userPresence) {
            channelsQueryRequest.enableUserPresence()
        }

        if (hasPagination()) {
            // The non-null assertion relies on the hasPagination check just above, and sortKey is
            // only sent together with a pagination.
            channelsQueryRequest.setPagination(pagination!!, sortKey, messageLimit)
        }
        channelsQueryRequest.setMemberLimitAndOffset(memberLimit, memberOffset)
        channelsQueryRequest.setChannelLimitAndOffset(channelLimit, channelOffset)
        return channelsQueryRequest
    }
}
