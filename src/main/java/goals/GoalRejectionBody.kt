package goals

import com.google.gson.annotations.SerializedName as c

/**
 * All three fields are required and non-null; none has a default.
 */
class GoalRejectionBody(
    @c("goal_id")
    private val goalId: Int,

    @c("reason_id")
    private val reasonId: Int,

    @c("other_feedback")
    private val otherFeedback: String
)
