/*
 * Gson target for a message-limit reply. The no-argument constructor lets absent keys keep 0 or
 * null, and the private setters keep the fields read-only outside the class.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class MessageLimitData {

    @SerializedName("limit")
    var limit: Int = 0
        private set

    @SerializedName("next_availability_interval")
    var nextAvailabilityInterval: Long = 0
        private set

    @SerializedName("max_char_limit")
    var maxCharLimit: Int? = null
        private set
}
