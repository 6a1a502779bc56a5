/*
 * Pairs the UI info from ui_info with tile content from data. The tile content reuses the
 * ListTileComponent shape.
 */
package com.obvivio.basic.nps.data.model

import com.google.gson.annotations.SerializedName

data class SupportComponent(
    @SerializedName("ui_info")
    val uiInfo: SupportComponentUIInfo? = null,
    @SerializedName("data")
    val supportComponentData: ListTileComponent? = null,
)
