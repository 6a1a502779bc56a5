/*
 * Stand-in for the Stream Chat state plug-in's client extensions (io.getstream.chat.android.state),
 * which no registry here serves: the reply target of a channel lives in the in-memory ChatClient.
 * Only the members this app's callers use; not the maker's code.
 */
package io.getstream.chat.android.state.extensions

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Message
import io.getstream.result.Result
import io.getstream.result.call.Call
import io.getstream.result.call.CoroutineCall

/** Sets (or with null clears) the message that the next message sent to [cid] replies to. */
fun ChatClient.setMessageForReply(cid: String, message: Message?): Call<Unit> = CoroutineCall {
    repliedMessage(cid).value = message
    Result.Success(Unit)
}
