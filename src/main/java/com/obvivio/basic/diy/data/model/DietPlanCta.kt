package com.obvivio.basic.diy.data.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

/**
 * All fields default to null, so a CTA missing any key still deserializes.
 */
data class DietPlanCta(

    @c("deeplink")
    val deeplink: String? = null,

    @c("icon_url")
    val iconUrl: String? = null,

    @c("text")
    val text: String? = null

) : Serializable
