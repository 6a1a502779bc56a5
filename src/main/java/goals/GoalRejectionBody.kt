/*
 * Request body carrying goal_id, reason_id and other_feedback; all private, so only serialization
 * reads them.
 */
package goals

import com.google.gson.annotations.SerializedName

class GoalRejectionBody(
    @SerializedName("goal_id")
    private val goalId: Int,

    @SerializedName("reason_id")
    private val reasonId: Int,

    @SerializedName("other_feedback")
    private val otherFeedback: String
)
