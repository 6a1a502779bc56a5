package app.insights.card

/**
 * foodId, calories, name and colour are non-null; feedback and the quantity fields may be absent.
 */
data class RecommendedFood(
    //number of calories in the recommended food
    @ed.c("calories")
    val calories: Int,
    //unique id of the food
    @ed.c("id")
    val foodId: Long,
    @ed.c("food_info_colour")
    val foodInfoColour: String,
    //name of the food
    @ed.c("name")
    val name: String,
    //text that is shown as the positive feedback
    @ed.c("positive_feedback")
    val positiveFeedback: String?,
    //quantity of the food
    @ed.c("qty")
    val quantity: String?,
    @ed.c("recommended_qty_info")
    val recommendedQtyInfo: String?
)
