/*
 * EventPayload for a current weight: a Float value, its unit string and a default flag, serialized
 * as current_weight_selected, unit_selected and is_default_current_weight.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileWeightSelectedHmeData(
    @SerializedName(value = "is_default_current_weight")
    val isDefaultWeightSelected: Boolean,

    @SerializedName(value = "unit_selected")
    val unit: String,

    @SerializedName(value = "current_weight_selected")
    val selectedWeight: Float
) : EventPayload()
