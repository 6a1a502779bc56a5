package goals.feedback

/**
 * All fields are private and fixed at construction; only ed.c keys name them.
 */
class ChallengeTaskStatus(
    @field:ed.c("goal_id") private val goalId: Int,
    @field:ed.c("track_date") private val trackDate: String,
    @field:ed.c("is_done") private val isDone: Boolean
)
