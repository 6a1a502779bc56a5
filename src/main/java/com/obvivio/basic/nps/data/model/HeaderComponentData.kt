/*
 * Holds the header icon URL, title and subtitle. The JSON key subtitle maps to the property
 * subTitle, and each field defaults to null.
 */
package com.obvivio.basic.nps.data.model

import com.google.gson.annotations.SerializedName

data class HeaderComponentData(
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subTitle: String? = null,
)
