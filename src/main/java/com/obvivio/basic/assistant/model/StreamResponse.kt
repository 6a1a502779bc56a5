package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName as c

/**
 * The id defaults to null when no value is given.
 */
class StreamResponse(@c("stream_response_id") val streamResponseId: String? = null)
