package unreadcount

import io.getstream.chat.android.models.Channel

/** How many messages of the channel the current user hasn't read. */
fun Channel.getUnreadCount(): Int = unreadCount
