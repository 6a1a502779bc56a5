package com.obvivio.basic.nps.data.model

import com.google.gson.annotations.SerializedName

/**
 * Contains icon_url, title, subtitle, cta, and analytics_info
 */
data class ListTileComponentData(
    @SerializedName("data")
    val listTileComponent: ListTileComponent? = null,
)
