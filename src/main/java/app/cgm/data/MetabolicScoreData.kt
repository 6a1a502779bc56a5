/*
 * Holds a score value and its change from the previous day, both optional integers.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class MetabolicScoreData(
    @SerializedName("delta_with_previous_day") val comparedValue: Int? = null,
    @SerializedName("value") val value: Int? = null,
)
