/*
 * Streams an assistant reply over server-sent events. startStream clears the helper's single text
 * buffer and posts the response id as JSON to the streaming endpoint. A listener then appends each
 * "text" event to the buffer and calls onMessageChunk when TextUtils2.isChunkReady allows it.
 * Callers read the text gathered so far through responseText. onStreamFinished can be called by
 * stream_end, onClosed and onFailure, so one stream may report its finish more than once.
 */
package app.assistant

import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventSourceClient
import json.GsonProvider
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import com.google.gson.annotations.SerializedName
import viewutils.TextUtils2

class AssistantStreamHelper(private val streamInterface: AssistantStreamInterface) {
    private val sseClient = EventSourceClient()
    /**
     * Shared by every stream this helper starts and cleared only by startStream, so a new stream
     * drops the previous text.
     */
    private val textBuffer = StringBuilder()

    /**
     * A snapshot of everything buffered, including text not yet announced by onMessageChunk.
     */
    val responseText: String
        get() = textBuffer.toString()

    private fun notifyStreamFinished(localId: String, streamingResponseId: String, isFailure: Boolean) {
        streamInterface.onStreamFinished(localId, streamingResponseId, isFailure)
    }

    /**
     * Clears the buffered text and opens an SSE stream for the given response id.
     * Streamed text is collected in the buffer and progress is reported to [streamInterface].
     */
    fun startStream(localId: String, streamingResponseId: String) {
        textBuffer.clear()
        val streamListener = object : EventSourceListener() {

            // Set only by onFailure; onClosed passes it on, so it reports false unless a failure
            // came first.
            private var isFailure = false

            private var hasReportedChunk = false

            override fun onOpen(eventSource: EventSource, response: Response) {
                super.onOpen(eventSource, response)

                IxtevoLogger.debugInternal("hme_sse", "Connection Opened")
                streamInterface.onConnectionOpened()
            }

            override fun onEvent(
                eventSource: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                // Do not set failure to true here, as it will be set by onFailure callback if an error occurs
                super.onEvent(eventSource, id, type, data)
                // Process the data from the event
                IxtevoLogger.debugInternal("hme_sse", "On Event Received! Data -: $data, type: $type, id: $id")

                // Events of an unknown type are logged and their data is not added to the buffer.
                when (type) {
                    "stream_start" -> streamInterface.onStreamStarted()
                    "text" -> {
                        // Only the first chunk reported for a stream is flagged as first; later
                        // chunks report false.
                        val isFirstStream = !hasReportedChunk
                        textBuffer.append(data)
                        // When this is false, the text stays buffered with no callback, and the
                        // next "text" event checks the whole buffer again.
                        if (TextUtils2.isChunkReady(textBuffer)) {
                            streamInterface.onMessageChunk(isFirstStream)
                            hasReportedChunk = true
                        }
                    }
                    "stream_end" -> notifyStreamFinished(localId, streamingResponseId, false)
                    else -> CrashReporter.logMessage("AssistantStreamHelper onEvent: Unknown Type")
                }
            }

            override fun onClosed(eventSource: EventSource) {
                super.onClosed(eventSource)

                IxtevoLogger.debugInternal("hme_sse", "Connection Closed")
                notifyStreamFinished(localId, streamingResponseId, isFailure)
            }

            override fun onFailure(
                eventSource: EventSource,
                t: Throwable?,
                response: Response?
            ) {
                super.onFailure(eventSource, t, response)
                isFailure = true // Also reported by onClosed

                IxtevoLogger.debugInternal("hme_sse", "On Failure -: ${response?.body}")
                // Reports failure right away; a later onClosed would report it again with
                // isFailure true.
                notifyStreamFinished(localId, streamingResponseId, true)
            }
        }

        val baseUrl = ApiUrls2.getStreamingBaseUrl()
        val authUserId = BaseApplication.getAppComponent().getProfile().userId
        // The user id from the app profile is sent as a query parameter, and the response id goes
        // in the body.
        val url = "$baseUrl/api/v1/stream/app/response/?auth_user_id=$authUserId"

        val requestJson = StreamRequest(streamingResponseId)
        val body = GsonProvider.gson().toJson(requestJson)

        sseClient.connect(url, streamListener, body)
    }

    /**
     * Gson writes this as {"response_id": "<id>"}.
     */
    class StreamRequest(@SerializedName("response_id") private val responseId: String)
}
