package com.obvivio.basic.custom_meals.data.model

import com.google.gson.annotations.SerializedName

/**
 * A meal the user made from several foods, as sent to the server when it is created or edited.
 */
class Meal {
    @SerializedName("meal_id")
    var mealId: Long = 0L

    @SerializedName("name")
    var name: String = ""

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("meal_type")
    var mealType: String? = null

    @SerializedName("is_deleted")
    var isDeleted: Boolean = false

    @SerializedName("foods")
    var foods: List<FoodDetails> = emptyList()
}
