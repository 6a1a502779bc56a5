/*
 * A Gson body for goal failure feedback: the goal id, the chosen reason id and free-text feedback.
 */
package goals.feedback

import com.google.gson.annotations.SerializedName

class FailureFeedbackBody(
    @field:SerializedName("goal_id") private val goalId: Int,
    @field:SerializedName("reason_id") private val reasonId: Int,
    @field:SerializedName("other_feedback") private val otherFeedback: String
)
