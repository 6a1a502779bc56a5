/*
 * Gson model for the unlocked state: a title, description and icon URL with a single
 * call-to-action text and URL.
 */
package budget.config

import com.google.gson.annotations.SerializedName

data class UnLockStateConfig(
    @SerializedName("cta_text")
    val ctaText: String,
    @SerializedName("cta_url")
    val ctaUrl: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("title")
    val title: String
)
