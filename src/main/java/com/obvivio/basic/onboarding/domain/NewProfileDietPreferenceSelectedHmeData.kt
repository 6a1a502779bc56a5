/*
 * EventPayload pairing an action string with a diet preference string under
 * long_basic_info_user_actions and clicked_to_add_diet_preference; the intent and language
 * payloads use the same action key.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileDietPreferenceSelectedHmeData(
    @SerializedName(value = "long_basic_info_user_actions")
    val action: String,

    @SerializedName(value = "clicked_to_add_diet_preference")
    val dietPreference: String
) : EventPayload()
