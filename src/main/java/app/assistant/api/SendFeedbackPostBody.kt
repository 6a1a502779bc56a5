/*
 * Request body pairing a rating with an optional message.
 */
package app.assistant.api

import com.google.gson.annotations.SerializedName

class SendFeedbackPostBody(
    @field:SerializedName("rating") private val rating: Int,
    @field:SerializedName("message") private val message: String?
)
