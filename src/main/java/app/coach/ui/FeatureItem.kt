/*
 * Gson-mapped feature entry; setters are private, so values come only from deserialization and
 * callers can only read them.
 */
package app.coach.ui

import com.google.gson.annotations.SerializedName

class FeatureItem {

    /**
     * Every field defaults to null, so a missing JSON key leaves it null.
     */
    @SerializedName(value = "icon_url")
    var iconUrl: String? = null
        private set

    // Filled by deserialization only; no accessor is exposed
    @SerializedName(value = "display_text")
    private var displayText: String? = null

    @SerializedName(value = "title")
    var title: String? = null
        private set

    @SerializedName(value = "image_url")
    var imageUrl: String? = null
        private set

    @SerializedName(value = "description")
    var description: String? = null
        private set
}
