package app.adapters

import android.content.Context
import com.obvivio.basic.adapters.GroupListAdapter
import com.obvivio.basic.models.GroupInfo

/**
 * The group chats of the groups tab and its dashboard preview: the group list's rows under the name
 * these screens use, with a source that may be absent and the active-only choice.
 */
class GroupChatListAdapter(
    context: Context,
    groups: List<GroupInfo>?,
    sourceId: String?,
    showUnreadCount: Boolean,
    activeOnly: Boolean,
) : GroupListAdapter(context, groups, sourceId.orEmpty(), showUnreadCount, activeOnly)
