/*
 * EventPayload holding one mutable consent string, which Gson writes under the key consent.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileMedicalConditionConsentHmeData(
    @SerializedName(value = "consent")
    var medicalConditionConsent: String
) : EventPayload()
