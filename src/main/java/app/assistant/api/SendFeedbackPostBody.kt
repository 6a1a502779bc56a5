package app.assistant.api

import com.google.gson.annotations.SerializedName as c

/**
 * Body for general feedback. The message may be null.
 */
class SendFeedbackPostBody(
    @field:c("rating") private val rating: Int,
    @field:c("message") private val message: String?
)
