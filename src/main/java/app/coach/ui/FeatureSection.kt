/*
 * Gson-mapped titled list of FeatureItem entries; either stays null when its JSON key is absent.
 */
package app.coach.ui

import com.google.gson.annotations.SerializedName

class FeatureSection {

    @SerializedName(value = "title")
    var title: String? = null
        private set

    @SerializedName(value = "features")
    var features: MutableList<FeatureItem>? = null
        private set
}
