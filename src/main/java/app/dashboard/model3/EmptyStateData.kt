/*
 * Holds an empty card's icon URL, title, description and one call-to-action text and deeplink,
 * which Gson reads from snake_case JSON keys.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class EmptyStateData(
    @SerializedName("icon_url")
    val iconUrl: String?,

    @SerializedName("card_title")
    val cardTitle: String?,

    @SerializedName("card_description")
    val cardDescription: String?,

    @SerializedName("primary_cta_text")
    val primaryCtaText: String?,

    @SerializedName("primary_cta_deeplink")
    val primaryCtaDeeplink: String?,
)
