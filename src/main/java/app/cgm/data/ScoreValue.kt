package app.cgm.data

import ed.c

/**
 * deltaWithPreviousDay is nullable, so a missing previous day can be represented apart from zero.
 */
data class ScoreValue(@c("value") var value: Int,
                      @c("delta_with_previous_day")
                      var deltaWithPreviousDay: Int?
)
