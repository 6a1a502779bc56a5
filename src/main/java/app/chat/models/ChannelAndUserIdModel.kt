package app.chat.models

/**
 * Both fields default to null, so either key may be missing from the payload.
 */
data class ChannelAndUserIdModel (
    @ed.c("chat_user_id")
    val userId: String? = null,
    @ed.c("channel_id")
    val channelId: String? = null
)
