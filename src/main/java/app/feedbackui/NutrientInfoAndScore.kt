/*
 * A meal score with its background and colors, the nutrients, and a message that can be
 * reassigned.
 */
package app.feedbackui

data class NutrientInfoAndScore(
    val mealScore: Int,
    val mealScoreBackground: String,
    val mealScoreColors: List<String>,
    var message: String,
    val nutrientInfo: NutrientInfo
)
