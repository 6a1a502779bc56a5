/*
 * Gson model pairing a chat user id with a channel id, both nullable.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class ChannelAndUserIdModel (
    @SerializedName("chat_user_id")
    val userId: String? = null,
    @SerializedName("channel_id")
    val channelId: String? = null
)
