/*
 * EventPayload for a selected target weight: a Float value, its unit string and a default flag,
 * serialized as target_weight_selected, unit_selected and is_default_target_weight.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileTargetWeightSelectedHmeData(
    @SerializedName(value = "is_default_target_weight")
    val isDefaultWeight: Boolean,

    @SerializedName(value = "unit_selected")
    val unit: String,

    @SerializedName(value = "target_weight_selected")
    val selectedWeight: Float
) : EventPayload()
