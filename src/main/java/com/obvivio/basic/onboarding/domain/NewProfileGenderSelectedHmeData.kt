/*
 * EventPayload holding one gender string, which Gson writes under the key gender_selected.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileGenderSelectedHmeData(
    @SerializedName(value = "gender_selected")
    val gender: String
) : EventPayload()
