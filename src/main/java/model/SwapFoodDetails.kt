package model

/**
 * The DIY food info screen's view of a food's swap detail, read from the REST answer's
 * `ralvavia.data.model.SwapFoodDetails` (diy/meal/swap-food/detail): the serving is the answer's
 * quantity (its upper value) in its measure, the four nutrients are calories, protein, carbs and
 * fats, the note is the change-food prompt (else the meal's not-recommended message), the details
 * rows are the food's message tags. The answer names no brand and no swap link, so a food has none
 * and isn't swappable through a link.
 */
class SwapFoodDetails(
    private val serving: Serving,
    private val unit: String?,
    private val quantity: Double,
    private val nutrientOne: String,
    private val nutrientTwo: String,
    private val nutrientThree: String,
    private val nutrientFour: String,
    private val hasRecipe: Boolean,
    private val note: String?,
    private val ingredients: List<FoodDetailRow>
) {
    class Brand(private val name: String?, private val imageUrl: String?) {
        fun name(): String? = name
        fun imageUrl(): String? = imageUrl
    }

    class Serving(private val amount: Double?) {
        fun amount(): Double? = amount
    }

    val isSwappable: Boolean get() = false

    fun brand(): Brand? = null
    fun serving(): Serving = serving
    fun unit(): String? = unit
    fun quantity(): Double = quantity
    fun nutrientOne(): String = nutrientOne
    fun nutrientTwo(): String = nutrientTwo
    fun nutrientThree(): String = nutrientThree
    fun nutrientFour(): String = nutrientFour
    fun hasRecipe(): Boolean = hasRecipe
    fun note(): String? = note
    fun ingredients(): List<FoodDetailRow> = ingredients
    fun swapDeeplink(): String? = null

    companion object {
        internal fun from(details: ralvavia.data.model.SwapFoodDetails): SwapFoodDetails {
            val high = try { details.quantity.high } catch (_: UninitializedPropertyAccessException) { null }
            val tags = try { details.foodMessages } catch (_: UninitializedPropertyAccessException) { emptyList() }
            return SwapFoodDetails(
                Serving(high),
                details.measureName,
                high ?: 0.0,
                details.calories.toString(),
                details.protein.toString(),
                details.carbs.toString(),
                details.fats.toString(),
                details.recipeExists,
                details.changeFoodPrompt ?: details.mealNotRecommendedMessage,
                tags.map { FoodDetailRow(it.displayName) }
            )
        }
    }
}
