/*
 * Gson-mapped pause record whose end_date and pause_reason default to null when absent.
 */
package pause.model

import com.google.gson.annotations.SerializedName

class PauseDetails(
        @SerializedName("end_date") private val endDate: String? = null,
        @SerializedName("pause_reason") private val pauseReason: String? = null
)
