/*
 * Item parsed by Gson with an id, a name, a selection flag and an optional image URL, all
 * read-only outside.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class OnboardingItem {
    /**
     * Zero when item_id is missing.
     */
    @SerializedName("item_id")
    var itemId: Long = 0
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("is_selected")
    var isSelected: Boolean = false
        private set

    @SerializedName("item_image_url")
    var itemImageUrl: String? = null
        private set
}
