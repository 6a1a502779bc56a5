/*
 * Stand-in for Stream Chat's QueryChannelRequest (io.getstream.chat.android.client.api.models), which
 * no registry here serves: what a channel query asks for. Only the members the app calls.
 */
package io.getstream.chat.android.client.api.models

class QueryChannelRequest {

    /** Whether the channel's state (messages, members, reads) is to be returned. */
    var state: Boolean = false
        private set

    fun withState(): QueryChannelRequest = apply { state = true }
}
