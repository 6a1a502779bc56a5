/*
 * A Gson-mapped food entry with an id, a name and optional tags. Its setters are private, so only
 * deserialization fills them.
 */
package app.dietplan.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.norrelia.data.model.FoodTag

class CategoryRecommendation {
    @SerializedName("food_id")
    var foodId: Long = 0
        private set

    @SerializedName("food_name")
    lateinit var foodName: String
        private set

    @SerializedName("food_tags")
    var foodTags: List<FoodTag>? = null
        private set
}
