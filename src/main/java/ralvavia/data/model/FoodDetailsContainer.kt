/*
 * Gson model holding a food_details map from numeric ids to text, null when absent.
 */
package ralvavia.data.model

import com.google.gson.annotations.SerializedName

internal class FoodDetailsContainer {
    @SerializedName("food_details")
    var foodDetails: Map<Long, String>? = null
        private set
}
