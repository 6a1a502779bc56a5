/*
 * An immutable, flat view of one food with its category, where the tag URL may be null.
 */
package app.dietplan.model

class FoodSummary(
    val foodId: Long,
    val foodName: String,
    val categoryId: String,
    val categoryName: String,
    val foodTagUrl: String?
)
