/*
 * Holds a score value and its change from the previous day, which may be null.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class ScoreValue(@SerializedName("value") var value: Int,
                      @SerializedName("delta_with_previous_day")
                      var deltaWithPreviousDay: Int?
)
