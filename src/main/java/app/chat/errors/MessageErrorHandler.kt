/*
 * Defines the error hook for a Call producing a Message, identified by a nullable cid and a
 * message id.
 */
package app.chat.errors

import io.getstream.chat.android.models.Message
import io.getstream.result.call.Call
import io.getstream.result.call.ReturnOnErrorCall

interface MessageErrorHandler {
    fun onMessageError(originalCall: Call<Message>, cid: String?, messageId: String): ReturnOnErrorCall<Message>
}
