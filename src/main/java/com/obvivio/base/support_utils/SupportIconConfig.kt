/*
 * A Gson model for one support icon entry, holding a link, an icon address and a label, all
 * nullable.
 */
package com.obvivio.base.support_utils

import com.google.gson.annotations.SerializedName

data class SupportIconConfig(
    @SerializedName("deeplink")
    val deeplink: String? = null,

    @SerializedName("icon_url")
    val iconUrl: String? = null,

    @SerializedName("display_text")
    val displayText: String? = null
)
