/*
 * Gson model for a premier and a regular entry, each holding nullable diet, fitness and yoga
 * strings; any missing JSON key stays null.
 */
package nornero

import com.google.gson.annotations.SerializedName

class PelmeTorConfig {
    @SerializedName("premier")
    val premierExpert: ExpertCategories? = null
    @SerializedName("regular")
    val regularExpert: ExpertCategories? = null

    class ExpertCategories {
        @SerializedName("diet")
        val dietType: String? = null
        @SerializedName("fitness")
        val fitnessType: String? = null
        @SerializedName("yoga")
        val yogaType: String? = null
    }
}
