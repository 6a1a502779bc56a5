package lanletor.items

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are non-nullable, unlike those in TrackerRibbonConfig.
 */
data class UntrackedStateInfo(
    @c("meal_type_int") var mealTypeInt : Int,
    @c("message") var untrackedStateMsg : String
)
