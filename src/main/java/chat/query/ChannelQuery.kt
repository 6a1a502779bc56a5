/*
 * Holds mutable paging and limit settings for a Stream Chat channel query. Only messageLimit comes
 * from the constructor, defaulting to 30. Every other setting starts at a fixed default and is
 * changed by assignment.
 */
package chat.query

import io.getstream.chat.android.client.api.models.Pagination
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.models.querysort.QuerySorter

internal class ChannelQuery(messageLimit: Int = 30) {

    var pagination: Pagination? = null

    /**
     * An offset of 0 marks the first page for the helper functions in ChannelQueryKt.
     */
    var offset = 0

    var filterKey = ""

    /**
     * The default sorter has no sort fields added.
     */
    var sorter: QuerySorter<Channel> = QuerySortByField<Channel>()

    var channelLimit = 30

    var memberLimit = 30

    var watcherLimit = 30

    var replyLimit = 0

    var reactionLimit = 0

    var messageLimit = messageLimit
}
