package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName as c

/**
 * The expert recommended for a preferred slot time.
 */
class FindExpertResponse {
    @c("expert_id")
    val expertId: Int = -1
}
