/*
 * EventPayload for a selected height: a Float value, its unit string and a default flag,
 * serialized as height_selected, unit_selected and is_default_height.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileHeightSelectedHmeData(
    @SerializedName(value = "is_default_height")
    val isDefaultHeightSelected: Boolean,

    @SerializedName(value = "unit_selected")
    val unit: String,

    @SerializedName(value = "height_selected")
    val selectedHeight: Float
) : EventPayload()
