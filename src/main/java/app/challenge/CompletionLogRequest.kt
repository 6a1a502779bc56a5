/*
 * Request body; Gson reads the private field reflectively and writes it as "completion_log_id".
 */
package app.challenge

import com.google.gson.annotations.SerializedName

class CompletionLogRequest(
    @SerializedName("completion_log_id")
    private val completionLogId: Int?,
)
