package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName

/**
 * The short bio of an expert shown before booking a call with them.
 */
class ExpertInfo {
    @SerializedName("name")
    val name: String? = null

    @SerializedName("expert_username")
    val expertUsername: String? = null

    @SerializedName("experience")
    val experience: String? = null

    @SerializedName("image_url")
    val imageUrl: String? = null
}
