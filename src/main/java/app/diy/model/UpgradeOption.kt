package app.diy.model

import com.google.gson.annotations.SerializedName

/**
 * Represents an upgrade option card from the backend.
 */
data class UpgradeOption(
    @SerializedName("card_action_url")
    var cardActionUrl: String? = null,

    @SerializedName("card_image_url")
    var cardImageUrl: String? = null
) {
    /**
     * Both URLs must be non-null and non-blank; a whitespace-only URL counts as invalid.
     */
    fun isValid(): Boolean = !cardActionUrl.isNullOrBlank() && !cardImageUrl.isNullOrBlank()
}
