package app.metadata

import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Reads a page's link-preview data: the Open Graph title, description and image, falling back to
 * the page's <title> and description meta tag. The page is read off the main thread and the
 * listener is called on the main thread.
 */
class MetaDataFetcher(private val listener: MetadataListener) {

    fun fetch(url: String) {
        executor.execute {
            try {
                val result = parse(url, download(url))
                mainHandler.post { listener.onMetadataLoaded(result) }
            } catch (e: Exception) {
                mainHandler.post { listener.onError(e) }
            }
        }
    }

    private fun download(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.instanceFollowRedirects = true
            connection.setRequestProperty("User-Agent", "Mozilla/5.0")
            connection.inputStream.bufferedReader().use { reader ->
                // Only the head matters, so reading stops once it ends or the limit is reached.
                val builder = StringBuilder()
                val buffer = CharArray(4096)
                while (builder.length < MAX_CHARS) {
                    val count = reader.read(buffer)
                    if (count < 0) break
                    builder.append(buffer, 0, count)
                    if (builder.contains("</head>", ignoreCase = true)) break
                }
                return builder.toString()
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun parse(url: String, html: String): MetaDataResult {
        val title = metaContent(html, "og:title") ?: TITLE.find(html)?.groupValues?.get(1)?.trim()
        val description = metaContent(html, "og:description") ?: metaContent(html, "description")
        val image = metaContent(html, "og:image")?.unescape()?.let { resolve(url, it) }
        return MetaDataResult(title?.unescape(), description?.unescape(), image, url)
    }

    private fun metaContent(html: String, name: String): String? {
        for (tag in META.findAll(html)) {
            val attributes = tag.value
            val key = NAME_OR_PROPERTY.find(attributes)?.groupValues?.get(2) ?: continue
            if (key.equals(name, ignoreCase = true)) {
                return CONTENT.find(attributes)?.groupValues?.get(2)?.trim()
            }
        }
        return null
    }

    private fun resolve(base: String, link: String): String =
        try {
            URL(URL(base), link).toString()
        } catch (e: Exception) {
            link
        }

    private fun String.unescape(): String =
        replace("&amp;", "&").replace("&quot;", "\"").replace("&#39;", "'")
            .replace("&lt;", "<").replace("&gt;", ">")

    private companion object {
        const val TIMEOUT_MILLIS = 10_000
        const val MAX_CHARS = 256 * 1024

        val executor: ExecutorService = Executors.newCachedThreadPool()
        val mainHandler = Handler(Looper.getMainLooper())

        val META = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
        val NAME_OR_PROPERTY = Regex("(?:name|property)\\s*=\\s*([\"'])([\\s\\S]*?)\\1", RegexOption.IGNORE_CASE)
        val CONTENT = Regex("(?:content)\\s*=\\s*([\"'])([\\s\\S]*?)\\1", RegexOption.IGNORE_CASE)
        val TITLE = Regex("<title[^>]*>([^<]*)</title>", RegexOption.IGNORE_CASE)
    }
}
