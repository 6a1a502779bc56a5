package goals

import com.google.gson.annotations.SerializedName as c

/**
 * The private field has no getter, so Kotlin code cannot read it back.
 */
class GoalIdRequest(
    @c("goal_id")
    private val goalId: Int
)
