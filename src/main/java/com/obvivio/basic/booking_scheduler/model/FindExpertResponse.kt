package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName

/**
 * The expert recommended for a preferred slot time.
 */
class FindExpertResponse {
    @SerializedName("expert_id")
    val expertId: Int = -1
}
