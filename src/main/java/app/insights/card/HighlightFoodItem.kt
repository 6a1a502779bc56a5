/*
 * Plain holder for one highlighted food row; only highlightColor can be reassigned.
 */
package app.insights.card

class HighlightFoodItem(
    val foodName: String,
    val quantity: String,
    val calories: String?,
    val highlight: String?,
    val foodImageUrl: String?,
    var highlightColor: String?
)
