/*
 * EventPayload carrying the checked medical conditions as a single String, not a list, under
 * medical_condition_checked_list.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileMedicalConditionCheckedListHmeData(
    @SerializedName(value = "medical_condition_checked_list")
    val medicalConditionList: String
) : EventPayload()
