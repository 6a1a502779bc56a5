/*
 * UI content sent with a booking reply: icon, title, description and a call-to-action label, whose
 * link comes from cta_url_android.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class BookingUiInfo(
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("cta_url_android")
    val ctaUrl: String? = null
)
