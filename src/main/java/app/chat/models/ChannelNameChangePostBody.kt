/*
 * Gson request body that sends a new channel name under group_name.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class ChannelNameChangePostBody(
    @SerializedName("group_name")
    val channelName: String
)
