/*
 * Callbacks that AssistantStreamHelper calls as an SSE reply opens, starts, sends chunks and
 * finishes.
 */
package app.assistant

interface AssistantStreamInterface {

    fun onMessageChunk(isFirstStream: Boolean)
    fun onConnectionOpened()
    fun onStreamStarted()
    fun onStreamFinished(localId: String, streamingResponseId: String, isFailure: Boolean)
}
