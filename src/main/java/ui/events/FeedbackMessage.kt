/*
 * Models feedback events that each carry a source string; the meal-track event also adds text and
 * a nullable icon.
 */
package ui.events

sealed class FeedbackMessage {

    data class MealUpdatedToastEvent(val source: String) : FeedbackMessage()

    data class MealTrackEvent(
        val source: String,
        val message: String,
        val iconRes: Int?,
    ) : FeedbackMessage()

    data class FeedbackToastEvent(val source: String) : FeedbackMessage()
}
