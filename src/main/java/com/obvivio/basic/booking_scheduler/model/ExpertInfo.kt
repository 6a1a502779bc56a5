package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName as c

/**
 * The short bio of an expert shown before booking a call with them.
 */
class ExpertInfo {
    @c("name")
    val name: String? = null

    @c("expert_username")
    val expertUsername: String? = null

    @c("experience")
    val experience: String? = null

    @c("image_url")
    val imageUrl: String? = null
}
