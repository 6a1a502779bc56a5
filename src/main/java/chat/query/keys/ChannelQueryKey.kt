/*
 * Turns a channel query into a value key built from the channel type, the channel id and a
 * QueryChannelRequest, so identical queries compare and hash equal. The create factory copies
 * seven query options out of a ChannelQueryRequest into a new QueryChannelRequest and uses that as
 * the key's query part. Key equality therefore also rests on QueryChannelRequest's own equals and
 * hashCode.
 */
package chat.query.keys

import io.getstream.chat.android.client.api2.model.requests.QueryChannelRequest
import query.ChannelQueryRequest

class ChannelQueryKey(
    private val channelType: String,
    private val channelId: String,
    private val queryKey: QueryChannelRequest,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelQueryKey) return false

        if (channelType != other.channelType) return false
        if (channelId != other.channelId) return false
        if (queryKey != other.queryKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channelType.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + queryKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChannelQueryKey(channelType=$channelType, channelId=$channelId, queryKey=$queryKey)"
    }

    companion object {
        /**
         * Only presence, state, watch, limit, messageLimit, memberLimit and messageFilter are
         * read, so anything else the ChannelQueryRequest holds does not affect the key. The
         * arguments are positional, so their order must match QueryChannelRequest's constructor.
         */
        fun create(
            channelType: String,
            channelId: String,
            query: ChannelQueryRequest,
        ) = ChannelQueryKey(
            channelType = channelType,
            channelId = channelId,
            queryKey = QueryChannelRequest(
                query.presence(),
                query.state(),
                query.watch(),
                query.limit(),
                query.messageLimit(),
                query.memberLimit(),
                query.messageFilter(),
            ),
        )
    }
}
