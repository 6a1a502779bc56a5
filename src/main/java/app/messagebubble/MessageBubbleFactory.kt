/*
 * Contract for building a chat bubble Drawable for each message state. Each state method receives
 * the Context and the message item, except createEmptyBubble, which gets only the Context.
 */
package app.messagebubble

import android.content.Context
import android.graphics.drawable.Drawable
import messagelist.ChatItems.TextMessageItem

interface MessageBubbleFactory {
    fun createIncomingBubble(context: Context, data: TextMessageItem): Drawable
    fun createOutgoingBubble(context: Context, data: TextMessageItem): Drawable
    fun createReplyBubble(context: Context, data: TextMessageItem): Drawable
    fun createThreadBubble(context: Context, data: TextMessageItem): Drawable
    /**
     * No message item is passed, so the result cannot vary by message.
     */
    fun createEmptyBubble(context: Context): Drawable
    fun createSelectedBubble(context: Context, data: TextMessageItem): Drawable
    fun createPendingBubble(context: Context, data: TextMessageItem): Drawable
    fun createFailedBubble(context: Context, data: TextMessageItem): Drawable
}
