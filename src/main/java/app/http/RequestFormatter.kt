package app.http

import okhttp3.Request
import okio.Buffer
import okio.buffer

/**
 * Writes a request as one log line for [LoggingInterceptor]: the request parts that [LoggingConfig.components] names
 * (method, url, headers, body), in that list's order and joined by [LoggingConfig.delimiter]. A header that one of
 * [LoggingConfig.headerModifiers] matches is logged as that handler transforms it, or left out where it gives null;
 * the body is read up to [LoggingConfig.limit] bytes. The response parts have nothing to show in a request.
 */
internal class RequestFormatter(private val configuration: LoggingConfig) {

    fun format(request: Request): String {
        val parts = mutableListOf<String>()
        for (component in configuration.components) {
            when (component) {
                LogComponent.RequestMethod -> parts.add(request.method)
                LogComponent.RequestUrl -> parts.add(request.url.toString())
                LogComponent.RequestHeaders -> for ((name, value) in request.headers) {
                    formatHeader(Header(name, value))?.let { parts.add("${it.name}: ${it.value}") }
                }
                LogComponent.RequestBody2 -> formatBody(request)?.let { parts.add(it) }
                LogComponent.ResponseStatus, LogComponent.ResponseHeaders -> Unit
            }
        }
        return parts.joinToString(configuration.delimiter)
    }

    private fun formatHeader(header: Header): Header? {
        val handler = configuration.headerModifiers.firstOrNull { it.matchesHeader(header) } ?: return header
        return handler.transformHeader(header)
    }

    private fun formatBody(request: Request): String? {
        val body = request.body ?: return null
        val buffer = Buffer()
        LimitedSink(buffer, configuration.limit).buffer().use { body.writeTo(it) }
        return buffer.readUtf8()
    }
}
