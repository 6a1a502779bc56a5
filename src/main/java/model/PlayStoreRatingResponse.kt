package model

import bravero.PlayStoreReviewItem
import com.google.gson.annotations.SerializedName

/**
 * The Play Store rating popup as the backend sends it: its texts, the users' reviews it shows and
 * the call to action. BraveRoUseCase turns it into the screen's BraveRoUiModel.
 */
data class PlayStoreRatingResponse(
    @SerializedName("headline") val headline: String = "",
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("items") val items: List<PlayStoreReviewItem> = emptyList(),
    @SerializedName("footer") val footer: String? = null,
    @SerializedName("button_label") val buttonLabel: String? = null,
    @SerializedName("link") val link: String? = null,
)
