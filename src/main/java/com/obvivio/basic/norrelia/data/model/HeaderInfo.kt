/*
 * Gson-mapped header content with a title, icon URL and call-to-action text, each null when absent
 * from the JSON.
 */
package com.obvivio.basic.norrelia.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HeaderInfo(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("icon")
    val iconUrl: String? = null,

    @SerializedName("cta_text")
    val ctaText: String? = null
) : Serializable
