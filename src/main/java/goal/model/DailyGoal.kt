/*
 * Gson model holding a private integer goal from key "goal", defaulting to 0.
 */
package goal.model

import com.google.gson.annotations.SerializedName

class DailyGoal(
    @SerializedName("goal")
    private val goal: Int = 0
)
