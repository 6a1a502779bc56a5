/*
 * EventPayload holding one activity string, which Gson writes under the JSON key
 * activity_selected.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileDailyActivityFactorHmeData(
    @SerializedName(value = "activity_selected")
    val activityFactor: String
) : EventPayload()
