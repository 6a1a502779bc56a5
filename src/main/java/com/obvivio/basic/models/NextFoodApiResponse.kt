/*
 * Gson model for a simpler list of next foods carrying id, name, measure id and quantity.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class NextFoodApiResponse(@field:SerializedName("next_foods") val nextFoods: List<NextFood>) {
    /**
     * Inner, so each item references its enclosing response.
     */
    inner class NextFood(
        @field:SerializedName("id") val id: Long, @field:SerializedName(
            "name"
        ) val name: String, @field:SerializedName("measure_id") val measureId: Long, @field:SerializedName("quantity") val quantity: Double
    )
}
