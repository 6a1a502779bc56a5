/*
 * Defines a hook that takes a Call producing a Channel, with its type, id, members and extra data,
 * and returns a ReturnOnErrorCall wrapper.
 */
package app.chat.errors

import io.getstream.chat.android.models.Channel
import io.getstream.result.call.Call
import io.getstream.result.call.ReturnOnErrorCall

interface ChannelErrorHandler {
    fun onChannelError(originalCall: Call<Channel>, channelType: String, channelId: String, memberIds: List<String>, extraData: Map<String, Any>): ReturnOnErrorCall<Channel>
}
