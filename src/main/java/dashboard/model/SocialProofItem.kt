package dashboard.model

import com.google.gson.annotations.SerializedName

/** One line of the food card's social proof flipper: its icon, its text and where a tap leads. */
data class SocialProofItem(
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("deeplink") val deeplink: String? = null,
)
