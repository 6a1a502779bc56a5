/*
 * Gson model for one calorie-burn record; setters are private, so only deserialization fills the
 * values.
 */
package workout.sync

import com.google.gson.annotations.SerializedName

class CalorieBurnEntry {

    @SerializedName("calories")
    var calories = 0.0
         private set

    @SerializedName("id")
    var id: Int = 0
         private set

    @SerializedName("intensity")
    var intensity: String? = null
         private set

    /**
     * Both weight limits default to 0 when the JSON lacks them.
     */
    @SerializedName("weight_lower_limit")
    var weightLowerLimit: Int = 0
         private set

    @SerializedName("weight_upper_limit")
    var weightUpperLimit: Int = 0
         private set
}
