/*
 * Keeps at most one server-sent-events stream open over OkHttp and passes its events to a listener
 * supplied by the caller. start fixes the timeouts, then connect picks a POST or GET request,
 * closes the previous stream, builds a fresh client and opens the source. The only shared state is
 * the eventSource and httpClient fields, and close stops both.
 */
package com.obvivio.base.utils

import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.chucker.ChuckerHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import com.obvivio.base.utils.AppPreferences as UserSession
import java.util.concurrent.TimeUnit
import com.obvivio.base.utils.CrashReporter as ErrorLogger

class BaseSSEUtils {
    private var eventSource: EventSource? = null
    private var httpClient: OkHttpClient? = null

    fun start(
        url: String,
        eventSourceListener: EventSourceListener,
        postBody: String? = null
    ) {
        // Connecting may take up to 60 seconds. Once the stream is open, a gap longer than 90
        // seconds between reads fails the stream through the listener.
        val connectReadWriteTimeoutInSeconds = 90
        val connectTimeoutInSeconds = 60
        connect(
            url,
            eventSourceListener,
            connectTimeoutInSeconds.toLong(),
            connectReadWriteTimeoutInSeconds.toLong(),
            connectReadWriteTimeoutInSeconds.toLong(),
            postBody
        )
    }

    private fun connect(
        url: String,
        eventSourceListener: EventSourceListener,
        connectTimeoutInSeconds: Long,
        readTimeoutInSeconds: Long,
        writeTimeoutInSeconds: Long,
        postBody: String?
    ) {
        AppLogger.d("hme_sse", "Starting event source")
        // A non-null postBody gives a JSON POST that carries the profile's authorization header. A
        // null postBody gives a GET with no such header.
        val request = if (postBody != null) {
            createPostRequest(url, postBody, BaseApplication.getInstance().getProfile())
        } else {
            createGetRequest(url)
        }

        // Each call closes the previous pair before building a fresh client and overwriting both
        // fields.
        close()
        // Retry on connection failure is off, so a dropped connection reaches the listener as a
        // failure and is not attempted again.
        httpClient = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutInSeconds, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .readTimeout(readTimeoutInSeconds, TimeUnit.SECONDS)
            .writeTimeout(writeTimeoutInSeconds, TimeUnit.SECONDS).apply {
                ChuckerHelper.addChucker(this)
            }
            .build()

        // httpClient was assigned just above, so the !! cannot throw here.
        eventSource = EventSources.createFactory(httpClient!!).newEventSource(request, eventSourceListener)
    }

    /**
     * Shutting down the executor leaves that client unable to run calls, which is why connect
     * always builds a new client. When nothing is open, both fields are null and this does
     * nothing.
     */
    fun close() {
        try {
            eventSource?.cancel()
            val dispatcher = httpClient?.dispatcher
            dispatcher?.executorService?.shutdown()
        } catch (t: Throwable) {
            // A throw during teardown is logged and not rethrown.
            ErrorLogger.log(t)
        }
    }

    private fun createPostRequest(url: String, postBody: String, baseProfile: UserSession): Request {
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = postBody.toRequestBody(JSON)
        return Request.Builder().url(url)
            .post(body)
            .addHeader("Content-Type", "application/json")
            .addHeader("authorization", baseProfile.authorization)
            .addHeader("Accept", "text/event-stream")
            .build()
    }

    /**
     * Both Accept values stay on the request, and q=0.5 ranks JSON below the event stream.
     */
    private fun createGetRequest(url: String): Request {
        return Request.Builder().url(url)
            .header("Accept", "application/json; q=0.5")
            .addHeader("Accept", "text/event-stream")
            .build()
    }
}
