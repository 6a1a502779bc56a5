/*
 * A titled group of feedback cards; the description may be null.
 */
package app.cards

data class FeedbackGroup(
        val groupId: Int,
        val groupTitle: String,
        val groupDescription: String?,
        val feedbackCards: List<FeedbackCard>
) : CardGroup()
