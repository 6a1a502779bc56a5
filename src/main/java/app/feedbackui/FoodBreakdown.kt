/*
 * A per-food entry that pairs a name and message with a score and a color string.
 */
package app.feedbackui

data class FoodBreakdown(
    val foodName: String,
    val message: String,
    val score : Int,
    val color : String
)
