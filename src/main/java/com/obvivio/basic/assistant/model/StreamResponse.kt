/*
 * A reply with an optional stream response id, which stays null when the key is absent.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class StreamResponse(@SerializedName("stream_response_id") val streamResponseId: String? = null)
