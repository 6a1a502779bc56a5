/*
 * Gson-mapped chat configuration: an optional list of entries, each with an optional channel tag
 * string.
 */
package com.obvivio.basic.freshchat

import com.google.gson.annotations.SerializedName

data class FreshchatConfigSetting(
    @SerializedName("channel_tags")
    val channelTags: List<ChannelTag>?,
) {
    data class ChannelTag(
        @SerializedName("channel_tag")
        val channelTag: String?,
    )
}
