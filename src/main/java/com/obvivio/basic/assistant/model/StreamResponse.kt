package com.obvivio.basic.assistant.model

import ed.c

/**
 * The id defaults to null when no value is given.
 */
class StreamResponse(@c("stream_response_id") val streamResponseId: String? = null)
