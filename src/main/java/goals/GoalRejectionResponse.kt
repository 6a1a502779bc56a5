package goals

import com.google.gson.annotations.SerializedName as c

class GoalRejectionResponse {
    /**
     * Reading this before assignment throws, because lateinit has no null fallback.
     */
    @c("options")
    lateinit var options: List<GoalFeedbackOption>
        private set
}
