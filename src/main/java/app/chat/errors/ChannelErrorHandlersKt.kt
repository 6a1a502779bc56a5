/*
 * Chains channel error handlers over a Call. Each handler, in list order, wraps the previous
 * result, so the last handler is outermost. An empty list returns the original Call unchanged.
 */
package app.chat.errors

import io.getstream.chat.android.models.Channel
import io.getstream.result.call.Call

fun Call<Channel>.applyChannelErrorHandlers(errorHandlers: List<ChannelErrorHandler>, channelType: String, channelId: String, memberIds: List<String>, extraData: Map<String, Any>): Call<Channel> {
    var result: Call<Channel> = this
    for (handler in errorHandlers) {
        result = handler.onChannelError(result, channelType, channelId, memberIds, extraData)
    }
    return result
}
