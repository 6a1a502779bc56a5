package lanletor.items

import com.google.gson.annotations.SerializedName

/**
 * Pairs a meal type number with its untracked-state message, mapped by Gson from JSON.
 */
data class UntrackedStateInfo(
    @SerializedName("meal_type_int") var mealTypeInt : Int,
    @SerializedName("message") var untrackedStateMsg : String
)
