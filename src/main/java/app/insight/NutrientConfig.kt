/*
 * Gson model for a nutrient's description and display name; the setters are private, so the values
 * come from deserialization.
 */
package app.insight

import com.google.gson.annotations.SerializedName

class NutrientConfig {

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("display_name")
    var displayName: String? = null
        private set
}
