/*
 * Finds mention candidates among the members held in local channel state rather than querying a
 * server. The channel id is split into type and id, and the channel state's member list and
 * reported member count are read. Only when both agree is the query handed to the injected filter.
 * Any exception is logged and turned into an empty result, so callers never see a failure.
 */
package chat.mention

import channels.splitCid
import filtering.QueryFilter
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.User
import io.getstream.chat.android.state.extensions.ChatClientExtensions
import logging.taggedLogger

class ChannelUserLookup @JvmOverloads constructor(
    private val chatClient: ChatClient,
    private val channelCid: String,
    private val filter: QueryFilter<User>
) : UserSearch {
    private val logger by taggedLogger(this, "Chat:UserLookupLocal")

    override suspend fun searchUsers(query: String): List<User> {
        return try {
            // Filters the members held in the local channel state, only once all of them are loaded
            val (channelType, channelId) = splitCid(channelCid)
            val state = ChatClientExtensions.x(chatClient).channel(channelType, channelId)
            val members = state.members.value.map { it.user }
            val memberCount = state.membersCount.value
            // If the state reports, say, 120 members but only 30 are loaded, an empty list is
            // returned instead of a partial match, so no one is missing from an otherwise
            // plausible result.
            if (memberCount == members.size) {
                filter.filter(members, query)
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            logger.e(e) { "[handleUserLookup] failed: $e" }
            emptyList()
        }
    }

    private companion object
}
