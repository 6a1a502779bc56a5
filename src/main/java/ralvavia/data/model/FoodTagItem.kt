/*
 * Gson model of a tag's display name and icon; a missing or null display_name leaves the lateinit
 * unset, so reading it throws.
 */
package ralvavia.data.model

import com.google.gson.annotations.SerializedName

internal class FoodTagItem {
    @SerializedName("display_name")
    lateinit var displayName: String
        private set

    @SerializedName("tag_icon")
    private var tagIcon: String? = null
}
