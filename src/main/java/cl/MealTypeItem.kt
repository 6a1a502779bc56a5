package cl

import com.google.gson.annotations.SerializedName

/**
 * A meal type of the user's profile; sortOrder places it in the day, and a negative value hides it.
 */
class MealTypeItem {
    @SerializedName("sort_order")
    var sortOrder: Int = -1
}
