/*
 * Gson model for one dynamic UI entry: a component name plus binding data kept as an untyped
 * JsonObject, both null when missing.
 */
package com.obvivio.basic.dynamicui

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class LayoutInfo(
    @SerializedName("component") val component: String? = null,
    @SerializedName("binding_info") val bindingInfo: JsonObject? = null
)
