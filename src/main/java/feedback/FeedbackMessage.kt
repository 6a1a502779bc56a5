package feedback

/**
 * A short message the diet plan screens show after an action (tracking, liking or changing a
 * meal); only action messages carry their own text and icon.
 */
sealed class FeedbackMessage {
    abstract val source: String

    /** A message with its own text and icon (a drawable id, or none). */
    open class ActionFeedbackMessage(
        override val source: String,
        val message: String,
        val iconRes: Int?,
    ) : FeedbackMessage()

    /** An action message raised from the plan pager. */
    class Show(source: String, message: String, iconRes: Int?) : ActionFeedbackMessage(source, message, iconRes)

    data class MealUpdatedFeedbackMessage(override val source: String) : FeedbackMessage()

    data class LikeFeedbackMessage(override val source: String) : FeedbackMessage()
}
