/*
 * Gson-mapped extras; disabled defaults to false and meal header to null.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class ExtraInfo2 {
    @SerializedName("disabled")
    var disabled: Boolean = false

    @SerializedName("meal_header")
    var mealHeader: String? = null
}
