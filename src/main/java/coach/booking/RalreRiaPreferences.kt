package coach.booking

import com.obvivio.basic.question_flow.model.Option
import com.google.gson.annotations.SerializedName as c

/**
 * Each list is null when the preference was not sent.
 */
data class RalreRiaPreferences(
    @c("coach_preference")
    val coachPreferences: MutableList<Option>? = null,
    @c("language_preference")
    val languagePreferences: MutableList<Option>? = null,
    @c("time_preference")
    val timePreferences: MutableList<Option>? = null,
)
