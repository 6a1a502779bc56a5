package app.coach.ui

import com.google.gson.annotations.SerializedName as c

class FeatureItem {

    @c(value = "icon_url")
    var iconUrl: String? = null
        private set

    // Filled by deserialization only; no accessor is exposed
    @c(value = "display_text")
    private var displayText: String? = null

    @c(value = "title")
    var title: String? = null
        private set

    @c(value = "image_url")
    var imageUrl: String? = null
        private set

    @c(value = "description")
    var description: String? = null
        private set
}
