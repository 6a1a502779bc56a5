/*
 * Picks view holders for chat items. A text message whose author's extraData maps is_ai_assistant
 * to true gets view type 1 and a CoachMessageViewHolder, while other items fall through to the
 * parent factory. The three overrides must agree on that number, so the holder-to-type mapping
 * mirrors the item-to-type one.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import android.view.ViewGroup

import messagelist.ChatItems
import messagelist.MessageViewHolderFactory
import messagelist.MessageViewHolder

internal class CoachChatMessageAdapter : MessageViewHolderFactory() {

    override fun createViewHolder(parentView: ViewGroup, viewType: Int): MessageViewHolder<out ChatItems> {
        return when (viewType) {
            ITEM_TYPE_REPLY -> CoachMessageViewHolder(parentView, listeners = listenerContainer)
            else -> super.createViewHolder(parentView, viewType)
        }
    }

    override fun getItemViewType(item: ChatItems): Int {
        /**
         * When item is ChatItems.TextMessageItem
         * and
         * if extraData has is_ai_assistant -> true
         */
        val isReply = item is ChatItems.TextMessageItem
                && item.message.user.extraData["is_ai_assistant"] == true

        // A missing key, or any value other than Boolean true (even the string "true"), leaves
        // isReply false, so the item keeps the parent's type.
        return if (isReply) ITEM_TYPE_REPLY else super.getItemViewType(item)
    }

    override fun getItemViewTypeFromViewHolder(viewHolder: MessageViewHolder<out ChatItems>): Int {
        return when (viewHolder) {
            is CoachMessageViewHolder -> ITEM_TYPE_REPLY
            else -> super.getItemViewTypeFromViewHolder(viewHolder)
        }
    }

    companion object {
        const val DEFAULT_SPACING = 8
        private const val ITEM_TYPE_REPLY = 1
    }
}
