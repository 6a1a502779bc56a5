/*
 * Reports a message's delivery and streaming progress by its local id.
 */
package chat

interface StreamingCallbacks {
    fun onMessageDelivered(localId: String)

    fun onStreamingUpdated(localId: String, streamingResponseId: String)
}
