package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * All four fields may be absent; mapping replaces each null with an empty string.
 */
data class EmptyStateDto(
    @c("cta_text") val ctaText: String?,
    @c("deeplink") val deeplink: String?,
    @c("subtitle") val subtitle: String?,
    @c("title") val title: String?
)
