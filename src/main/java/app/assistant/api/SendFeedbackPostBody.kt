package app.assistant.api

import ed.c

/**
 * Body for general feedback. The message may be null.
 */
class SendFeedbackPostBody(
    @field:c("rating") private val rating: Int,
    @field:c("message") private val message: String?
)
