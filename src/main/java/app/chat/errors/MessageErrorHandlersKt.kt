/*
 * Wraps a message Call in each handler in turn, first handler innermost. An empty handler list
 * leaves the Call untouched.
 */
package app.chat.errors

import io.getstream.chat.android.models.Message
import io.getstream.result.call.Call

fun Call<Message>.applyMessageErrorHandlers(errorHandlers: List<MessageErrorHandler>, cid: String?, messageId: String): Call<Message> {
    var result: Call<Message> = this
    for (handler in errorHandlers) {
        result = handler.onMessageError(result, cid, messageId)
    }
    return result
}
