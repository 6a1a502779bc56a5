/*
 * EventPayload with the chosen age as an Int and a flag for whether it was the default, serialized
 * as age_selected and is_default_age.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileAgeSelectedHmeData(
    @SerializedName(value = "is_default_age")
    val isDefaultAgeSelected: Boolean,

    @SerializedName(value = "age_selected")
    val ageSelected: Int
) : EventPayload()
