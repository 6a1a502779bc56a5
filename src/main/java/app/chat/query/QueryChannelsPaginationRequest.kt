package app.chat.query

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.querysort.QuerySorter

/**
 * Sorting and pagination parameters for querying channels.
 */
data class QueryChannelsPaginationRequest(
    val sort: QuerySorter<Channel>,
    val channelOffset: Int,
    val channelLimit: Int,
    val messageLimit: Int,
    val memberLimit: Int,
)
