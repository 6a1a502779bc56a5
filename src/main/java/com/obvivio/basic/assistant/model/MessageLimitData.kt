package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every property has a private setter, so outside code can read these limits but never change
 * them; an absent maxCharLimit stays null.
 */
class MessageLimitData {

    @c("limit")
    var limit: Int = 0
        private set

    @c("next_availability_interval")
    var nextAvailabilityInterval: Long = 0
        private set

    @c("max_char_limit")
    var maxCharLimit: Int? = null
        private set
}
