/*
 * Holds an empty-state block read by Gson: title, subtitle, call-to-action text and deeplink, all
 * nullable.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class EmptyStateDto(
    @SerializedName("cta_text") val ctaText: String?,
    @SerializedName("deeplink") val deeplink: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("title") val title: String?
)
