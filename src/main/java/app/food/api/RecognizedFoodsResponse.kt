package app.food.api

import com.google.gson.annotations.SerializedName as c

class RecognizedFoodsResponse(

    @c("response")
    var recognizedFoods: List<RecognizedFood>,

    @c("category_info")
    var categoryInfo: List<SnapCategoryInfo>
) {

    /**
     * One match can belong to several categories at once, which is why categoryIds holds a list.
     */
    data class RecognizedFood(
        @c("category_id")
        var categoryIds: List<String>,
        @c("food_id")
        var foodId: String,
        @c("food_name")
        var foodName: String,
        @c("source")
        var source: String? = null,
        @c("type")
        var type: String? = null
    )
}
