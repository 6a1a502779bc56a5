/*
 * Holds one logged request: its name, the time it was logged and its extra data.
 */
package request.log

import java.util.Date

internal data class RequestData(
    val name: String,
    val time: Date,
    val extraData: Map<String, String>,
)
