/*
 * EventPayload holding one mutable action string, which Gson writes under the key user_action.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileMedicalConditionViewHmeData(
    @SerializedName(value = "user_action")
    var action: String
) : EventPayload()
