/*
 * Food match reply listing the closest foods, each with a name and two ids that stay -1 when
 * missing. The list itself may be null.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class FoodMatchApiResponse {
    @SerializedName("closest_foods")
    var suggestions: List<FoodData>? = null

    inner class FoodData {
        @SerializedName("food_name")
        var foodName: String? = null

        @SerializedName("food_id")
        var foodId = -1L

        @SerializedName("food_name_id")
        var foodNameId = -1L
    }
}
