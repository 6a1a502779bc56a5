package goals.feedback

/**
 * Starts as an empty list, and only this class can replace it.
 */
class FailureOptions {
    @field:ed.c("options")
    var options: List<GoalFeedbackOption> = emptyList()
        private set
}
