/*
 * Wraps a finished HTTP exchange, holding the status code, headers and a buffered UTF-8 body
 * reader that are released together on close.
 */
package app.network

import java.io.Closeable
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.net.HttpURLConnection

class HttpResponse(private val request: HttpRequest, val code: Int, private val headers: Map<String, List<String>>, bodyStream: InputStream?, private val closeDelegate: () -> Unit) : Closeable {
    private val reader: Reader? = bodyStream?.let { InputStreamReader(it, Charsets.UTF_8).buffered() }

    override fun close() {
        this.reader?.close()
        this.closeDelegate()
    }

    fun getHeader(header: String): String? = headers[header]?.firstOrNull()

    /**
     * Only 200 counts as success, so other 2xx codes such as 204 give false.
     */
    val isSuccessful: Boolean get() = code == HttpURLConnection.HTTP_OK

    /**
     * Reads the rest of the body. Returns null without a stream, and an empty string on a second
     * call.
     */
    fun readBody(): String? = reader?.readText()
}
