/*
 * Defines the error hook for a member query Call. It receives the query's channel, paging window
 * (offset and limit), filter, sort and member list, and returns a ReturnOnErrorCall wrapper.
 */
package app.chat.errors

import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.querysort.QuerySorter
import io.getstream.result.call.Call
import io.getstream.result.call.ReturnOnErrorCall

interface MemberQueryErrorHandler {
    fun onQueryMembersError(originalCall: Call<List<Member>>, channelType: String, channelId: String, offset: Int, limit: Int, filter: FilterObject, sort: QuerySorter<Member>, members: List<Member>): ReturnOnErrorCall<List<Member>>
}
