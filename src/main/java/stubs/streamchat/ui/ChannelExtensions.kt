/*
 * Part of the Stream Chat stand-in (stubs/streamchat/ui): a channel extension of the chat library
 * under the name this app's code imports it by. Not the maker's code.
 */
package o81

import io.getstream.chat.android.models.Channel

/** The number of messages of this channel that the current user hasn't read. */
fun Channel.b(): Int = unreadCount
