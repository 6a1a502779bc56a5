package app.insights.card

import com.google.gson.annotations.SerializedName

/**
 * foodId, calories, name and colour are non-null; feedback and the quantity fields may be absent.
 */
data class RecommendedFood(
    //number of calories in the recommended food
    @SerializedName("calories")
    val calories: Int,
    //unique id of the food
    @SerializedName("id")
    val foodId: Long,
    @SerializedName("food_info_colour")
    val foodInfoColour: String,
    //name of the food
    @SerializedName("name")
    val name: String,
    //text that is shown as the positive feedback
    @SerializedName("positive_feedback")
    val positiveFeedback: String?,
    //quantity of the food
    @SerializedName("qty")
    val quantity: String?,
    @SerializedName("recommended_qty_info")
    val recommendedQtyInfo: String?
)
