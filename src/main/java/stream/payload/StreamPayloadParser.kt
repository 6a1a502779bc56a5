/*
 * Turns a JSON object string into a Map through a Moshi adapter created lazily on first use,
 * returning an empty map instead of throwing.
 */
package stream.payload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.getstream.log.Priority
import logging.DateUtils2

internal object StreamPayloadParser {

    private val adapterLazy = lazy { createAdapter() }
    private val adapter get() = adapterLazy.value
    private fun createAdapter(): JsonAdapter<Map<String, Any>> = Moshi.Builder()
        .build()
        .adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    fun parse(json: String?): Map<String, Any> {
        return runCatching {
            // Null, blank or JSON null input gives emptyMap; {"a":1} gives a mapped to 1.0, since
            // Moshi reads numbers as Double.
            json?.takeIf { it.isNotBlank() }?.let { adapter.fromJson(it) } ?: emptyMap()
        }.onFailure { e ->
            if (DateUtils2.validator().isLoggable(Priority.ERROR, "StreamPayloadParser")) {
                // Runs only when ERROR is loggable for this tag; parse then returns emptyMap.
                DateUtils2.logger().log(Priority.ERROR, "StreamPayloadParser", "[parse] failed: $json", e)
            }
        }.getOrDefault(emptyMap())
    }
}
