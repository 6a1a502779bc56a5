/*
 * Gson model for the text and image of a passive tracking screen; every field is nullable so that
 * any JSON key may be absent.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

data class PassiveTrackingScreen(
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("social_proofing") val socialText: String?,
    @SerializedName("auto_tracking_cta") val autoTrackingCta: String?,
    @SerializedName("manual_tracking_cta") val manualTrackingCta: String?
)
