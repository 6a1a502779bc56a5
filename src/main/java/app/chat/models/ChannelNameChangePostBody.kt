package app.chat.models

/**
 * Non-null name; sent as the "group_name" key, not "channel_name".
 */
data class ChannelNameChangePostBody(
    @ed.c("group_name")
    val channelName: String
)
