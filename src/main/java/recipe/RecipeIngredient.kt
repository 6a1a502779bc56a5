package recipe

/**
 * One ingredient line of a recipe with its measure and quantity.
 */
class RecipeIngredient {
    @ed.c("name")
    val name: String? = null
    @ed.c("measure_name")
    val measureName: String? = null
    @ed.c("quantity")
    val quantity: Double = 0.toDouble()
    @ed.c("food_id")
    private val foodId: Long = 0
    @ed.c("measure_id")
    private val measureId: Long = 0
}
