/*
 * Gson model pairing a chat user id with a channel id. Both are nullable and default to null.
 */
package com.obvivio.basic.unified_coach_chat.data.model

import com.google.gson.annotations.SerializedName

data class ChannelAndUserIdModel(
    @SerializedName("chat_user_id") val userId: String? = null,
    @SerializedName("channel_id") val channelId: String? = null
) {
    override fun toString(): String {
        return "ChannelAndUserIdModel(userId=$userId, channelId=$channelId)"
    }
}
