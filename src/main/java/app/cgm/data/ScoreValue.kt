package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * deltaWithPreviousDay is nullable, so a missing previous day can be represented apart from zero.
 */
data class ScoreValue(@c("value") var value: Int,
                      @c("delta_with_previous_day")
                      var deltaWithPreviousDay: Int?
)
