/*
 * Gson model for coach, language and time preference choices, each a mutable option list that
 * stays null when absent.
 */
package coach.booking

import com.obvivio.basic.question_flow.model.Option
import com.google.gson.annotations.SerializedName

data class RalreRiaPreferences(
    @SerializedName("coach_preference")
    val coachPreferences: MutableList<Option>? = null,
    @SerializedName("language_preference")
    val languagePreferences: MutableList<Option>? = null,
    @SerializedName("time_preference")
    val timePreferences: MutableList<Option>? = null,
)
