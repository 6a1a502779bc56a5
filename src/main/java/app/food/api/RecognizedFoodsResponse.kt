/*
 * Gson-mapped recognition reply pairing the recognized foods under "response" with category
 * details under "category_info".
 */
package app.food.api

import com.google.gson.annotations.SerializedName

class RecognizedFoodsResponse(

    @SerializedName("response")
    var recognizedFoods: List<RecognizedFood>,

    @SerializedName("category_info")
    var categoryInfo: List<SnapCategoryInfo>
) {

    /**
     * The single "category_id" key holds a list of ids, and source and type may be null.
     */
    data class RecognizedFood(
        @SerializedName("category_id")
        var categoryIds: List<String>,
        @SerializedName("food_id")
        var foodId: String,
        @SerializedName("food_name")
        var foodName: String,
        @SerializedName("source")
        var source: String? = null,
        @SerializedName("type")
        var type: String? = null
    )
}
