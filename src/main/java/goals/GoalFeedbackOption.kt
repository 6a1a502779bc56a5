package goals

import com.google.gson.annotations.SerializedName as c

/**
 * id defaults to 0 and isDescriptive to false when never assigned.
 */
class GoalFeedbackOption {
    @c("id")
    var id: Int = 0
        private set

    @c("reason")
    private lateinit var reason: String

    @c("display_text")
    lateinit var displayText: String
        private set

    @c("is_descriptive")
    var isDescriptive: Boolean = false
        private set
}
