package goals.feedback

class GoalFeedbackOption {
    /**
     * Only this class can change these properties. Each key name comes from its ed.c annotation.
     */
    @field:ed.c("id")
    var id: Int = 0
        private set

    @field:ed.c("reason")
    private var reason: String = ""

    @field:ed.c("display_text")
    var displayText: String = ""
        private set

    @field:ed.c("is_descriptive")
    var isDescriptive: Boolean = false
        private set
}
