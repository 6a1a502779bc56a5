/*
 * Gson model for a feedback reply: an optional message and URL, each null when absent.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class MessageFeedbackApiResponse {
    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set
}
