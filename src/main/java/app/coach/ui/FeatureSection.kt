package app.coach.ui

import com.google.gson.annotations.SerializedName as c

/**
 * The features list may be null or empty; treat both as no features.
 */
class FeatureSection {

    @c(value = "title")
    var title: String? = null
        private set

    @c(value = "features")
    var features: MutableList<FeatureItem>? = null
        private set
}
