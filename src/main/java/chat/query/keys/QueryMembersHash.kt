/*
 * A data class key whose generated equals and hashCode span the channel type and id, offset,
 * limit, filter, sort and the members list. Its equality therefore also depends on the equals of
 * FilterObject, QuerySorter and Member.
 */
package chat.query.keys

import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.querysort.QuerySorter

data class QueryMembersHash(
    private val channelType: String,
    private val channelId: String,
    private val offset: Int,
    private val limit: Int,
    private val filter: FilterObject,
    private val sort: QuerySorter<Member>,
    private val members: List<Member>,
)
