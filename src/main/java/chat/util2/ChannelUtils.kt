/*
 * Derives channel display helpers: initials from the channel name, and whether the channel is a
 * two-member conversation that includes the current user.
 */
package chat.util2

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel

internal fun Channel.getChannelInitials() = name.toInitials()

private fun Channel.isCurrentUserMember(): Boolean {
    // With no current user, the user is never treated as a member.
    val currentUserId = ChatClient.instance().clientState.user.value?.id ?: return false
    return members.any { it.user.id == currentUserId }
}

internal val Channel.isDirectMessage: Boolean
    get() = members.size == 2 && isCurrentUserMember()
