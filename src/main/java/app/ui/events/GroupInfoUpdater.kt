package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * Posted after a group chat row (a message, the group's info or its members) is stored for
 * [groupId] in [channelId], so open group screens reload that group; [execute] posts it on the
 * event bus.
 */
class GroupInfoUpdater(
    val channelId: String?,
    val groupId: String?
) : BaseEvent() {

    fun execute() {
        post()
    }
}
