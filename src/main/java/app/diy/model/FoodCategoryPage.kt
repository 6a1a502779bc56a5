package app.diy.model

/**
 * One category page of the DIY food picker: the category's id and name, its foods, and how many
 * categories the picker has in all.
 */
class FoodCategoryPage(
    val id: Long,
    val name: String,
    val recommendations: List<FoodItem2>?,
    val totalCategories: Int
)
