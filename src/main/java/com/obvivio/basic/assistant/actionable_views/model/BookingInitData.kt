package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName as c

/**
 * Uses -1 as the unset value for expert type and id.
 */
class BookingInitData : BaseAVHData {

    @c("expert_username")
    var expertUsername: String? = null

    @c("expert_type")
    val expertType = -1

    @c("expert_id")
    val expertId = -1

}
