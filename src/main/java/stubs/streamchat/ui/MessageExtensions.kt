/*
 * Part of the Stream Chat UI stand-in (stubs/streamchat/ui): the message helpers of the chat library
 * under the name this app's code imports them by (extensions.AnalysisInfo). Not the maker's code.
 */
package extensions

import io.getstream.chat.android.models.Message

object AnalysisInfo {

    /** Whether anyone has reacted to the message. */
    @JvmStatic
    fun hasReactions(message: Message): Boolean =
        message.latestReactions.isNotEmpty() || message.ownReactions.isNotEmpty()
}
