/*
 * Gson-mapped configuration whose one field holds the food search settings.
 */
package dashboard.model

import com.google.gson.annotations.SerializedName

data class FreemiumLockStateConfigModel(

    @SerializedName("food_search")
    var foodSearchConfig : FoodSearchConfig? = null
)
