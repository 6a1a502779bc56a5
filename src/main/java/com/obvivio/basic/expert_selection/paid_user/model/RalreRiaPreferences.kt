/*
 * Gson model holding three optional lists of Option values, for coach, language and time
 * preferences. Each list stays null when its JSON key is absent.
 */
package com.obvivio.basic.expert_selection.paid_user.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.question_flow.model.Option

@StabilityInferred(parameters = 0)
data class RalreRiaPreferences(
    @SerializedName("coach_preference") val coachPreferences: List<Option>? = null,
    @SerializedName("language_preference") val languagePreferences: List<Option>? = null,
    @SerializedName("time_preference") val timePreferences: List<Option>? = null
)
