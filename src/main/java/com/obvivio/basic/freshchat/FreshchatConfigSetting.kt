package com.obvivio.basic.freshchat

import com.google.gson.annotations.SerializedName as c

/**
 * Missing JSON fields deserialize as null, so both fields are nullable.
 */
data class FreshchatConfigSetting(
    @c("channel_tags")
    val channelTags: List<ChannelTag>?,
) {
    data class ChannelTag(
        @c("channel_tag")
        val channelTag: String?,
    )
}
