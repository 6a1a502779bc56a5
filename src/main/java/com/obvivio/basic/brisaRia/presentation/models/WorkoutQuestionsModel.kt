/*
 * Gson maps the JSON key questions into this list, which stays null when the key is missing.
 */
package com.obvivio.basic.brisaRia.presentation.models

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class WorkoutQuestionsModel(
    @SerializedName("questions")
    val questions: List<Question>? = null
)
