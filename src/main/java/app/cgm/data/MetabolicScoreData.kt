package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Both values are nullable, so a missing delta stays distinct from zero.
 */
data class MetabolicScoreData(
    @c("delta_with_previous_day") val comparedValue: Int? = null,
    @c("value") val value: Int? = null,
)
