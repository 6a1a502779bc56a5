package goals.feedback

/**
 * Values are fixed at construction and are not readable from outside this class.
 */
class FailureFeedbackBody(
    @field:ed.c("goal_id") private val goalId: Int,
    @field:ed.c("reason_id") private val reasonId: Int,
    @field:ed.c("other_feedback") private val otherFeedback: String
)
