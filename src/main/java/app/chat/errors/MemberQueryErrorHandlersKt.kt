/*
 * Folds member-query error handlers over a Call in list order. Each handler receives the previous
 * handler's wrapper plus the same query arguments, so later handlers wrap earlier ones. With no
 * handlers, the original Call is returned.
 */
package app.chat.errors

import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.querysort.QuerySorter
import io.getstream.result.call.Call

fun Call<List<Member>>.applyMemberQueryErrorHandlers(errorHandlers: List<MemberQueryErrorHandler>, channelType: String, channelId: String, offset: Int, limit: Int, filter: FilterObject, sort: QuerySorter<Member>, members: List<Member>): Call<List<Member>> {
    var result: Call<List<Member>> = this
    for (handler in errorHandlers) {
        result = handler.onQueryMembersError(result, channelType, channelId, offset, limit, filter, sort, members)
    }
    return result
}
