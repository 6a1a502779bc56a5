/*
 * Immutable holder pairing a meal-type string with a calorie count, a calorie percentage and four
 * budget values.
 */
package app.analytics.persistence

class NorvoTor(
    val mealTypeChar: String,
    val calories: Int,
    val caloriesPercent: Double,
    val carbsBudget: Double,
    val proteinBudget: Double,
    val fatsBudget: Double,
    val fibreBudget: Double
)
