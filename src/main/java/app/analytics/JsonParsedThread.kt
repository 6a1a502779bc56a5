/*
 * Bundles the JSON thread list built by ThreadDumper with the first frame of the matched thread.
 */
package app.analytics

import org.json.JSONArray

data class JsonParsedThread(
    val threads: JSONArray,
    val topOfStack: String
) {
}
