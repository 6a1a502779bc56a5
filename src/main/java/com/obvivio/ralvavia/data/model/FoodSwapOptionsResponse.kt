/*
 * Gson parses the "food_details" object keys into Long map keys.
 */
package com.obvivio.ralvavia.data.model

import com.google.gson.annotations.SerializedName

class FoodSwapOptionsResponse {

    @SerializedName("food_details")
    var foodDetails: Map<Long, String>? = null
        private set
}
