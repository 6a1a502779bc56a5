/*
 * Gson model for a dynamic screen: a layout name plus a list of LayoutInfo entries, both nullable.
 */
package com.obvivio.basic.dynamicui

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class UiInfo(
    @SerializedName("layout") val layout: String? = null,
    @SerializedName("layout_info") val layoutInfo: List<LayoutInfo>? = null
)
