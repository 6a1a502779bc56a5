/*
 * Opens server-sent-event streams with OkHttp, by GET or by POST with a JSON body and the
 * profile's authorization header. Each connect cancels the previous stream, shuts down the old
 * client's dispatcher threads, then builds a fresh client with fixed timeouts and hands events to
 * the caller's listener. One instance holds at most one live client and stream at a time.
 */
package com.obvivio.base.utils

import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import logging.LazyLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import java.util.concurrent.TimeUnit
import com.obvivio.base.utils.CrashReporter as ErrorLogger

// Wrapper over OkHttp's server-sent events support.
class EventSourceClient {
    private var client: OkHttpClient? = null
    private var eventSource: EventSource? = null

    private fun buildGetRequest(url: String): Request {
        // header() sets the first Accept value and addHeader() appends the second, so both values
        // are sent.
        return Request.Builder()
            .url(url)
            .header("Accept", "application/json; q=0.5")
            .addHeader("Accept", "text/event-stream")
            .build()
    }

    private fun buildPostRequest(url: String, postBody: String, baseProfile: AppPreferences): Request {
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = postBody.toRequestBody(JSON)
        return Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("Content-Type", "application/json")
            .addHeader("authorization", baseProfile.getAuthorization())
            .addHeader("Accept", "text/event-stream")
            .build()
    }

    private fun startEventSource(
        url: String,
        eventSourceListener: EventSourceListener,
        connectTimeoutInSeconds: Long,
        readTimeoutInSeconds: Long,
        writeTimeoutInSeconds: Long,
        postBody: String?
    ) {
        AppLogger.debug("app_sse", "Starting event source")
        // Any non-null body, even an empty string, selects POST; only null selects GET.
        val request = if (postBody != null) {
            val baseProfile = BaseApplication.getAppComponent().getProfile()
            buildPostRequest(url, postBody, baseProfile)
        } else {
            buildGetRequest(url)
        }

        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutInSeconds, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .readTimeout(readTimeoutInSeconds, TimeUnit.SECONDS)
            .writeTimeout(writeTimeoutInSeconds, TimeUnit.SECONDS)
        LazyLogger.attach(builder)
        // A new client is built on every connect, after the previous client and event source are
        // cancelled.
        cancelEventSource()
        client = builder.build()
        // The factory starts the request asynchronously; events and failures arrive on the
        // listener from OkHttp's threads.
        eventSource = EventSources.createFactory(client!!).newEventSource(request, eventSourceListener)
    }

    /**
     * Safe to call before any connect: null fields make both calls no-ops, and any throwable is
     * logged rather than thrown.
     */
    fun cancelEventSource() {
        try {
            eventSource?.cancel()
            // Shutting down the dispatcher's executor ends the old client's threads, since each
            // connect builds a new client.
            client?.dispatcher?.executorService?.shutdown()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * @param postBody pass null for GET endpoints
     * @param eventSourceListener a listener for events
     */
    fun connect(
        url: String,
        eventSourceListener: EventSourceListener,
        postBody: String? = null
    ) {
        // Timeouts are 60 s to connect and 90 s each for reads and writes.
        startEventSource(
            url,
            eventSourceListener,
            60L,
            90L,
            90L,
            postBody
        )
    }
}
