package pause.model

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields default to null, so a payload missing either key still builds an instance.
 */
class PauseDetails(
        @c("end_date") private val endDate: String? = null,
        @c("pause_reason") private val pauseReason: String? = null
)
