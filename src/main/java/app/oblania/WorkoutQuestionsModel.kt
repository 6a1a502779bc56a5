/*
 * Gson model for the "questions" JSON array; the list may be null.
 */
package app.oblania

import com.obvivio.basic.brisaRia.presentation.models.Question
import com.google.gson.annotations.SerializedName

data class WorkoutQuestionsModel(
    @SerializedName("questions") val questions: List<Question>? = null
    )
