package app.insights.card

/**
 * What one alternative-food row shows: the food's name, quantity, calories, the highlighted macro
 * text with its colour, and the food's image.
 */
data class FoodDisplayInfo(
    val foodName: String,
    val quantity: String,
    val calories: String?,
    val highlight: String?,
    val foodImageUrl: String?,
    val highlightColor: String?
)
