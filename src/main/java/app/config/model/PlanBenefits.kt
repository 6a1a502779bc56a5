/*
 * Gson model of a titled list of benefit strings; entries may be null.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class PlanBenefits {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("benefits")
    val benefits: List<String?>? = null
}
