package goal.model

import com.google.gson.annotations.SerializedName as c

/**
 * Goal defaults to 0 when the payload omits it.
 */
class DailyGoal(
    @c("goal")
    private val goal: Int = 0
)
