/*
 * Maps the coach_* JSON keys plus the cta and deeplink keys into nullable strings, each defaulting
 * to null when its key is absent.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class CoachResponse(
    @SerializedName("coach_msg") val coachMsg: String? = null,
    @SerializedName("coach_name") val coachName: String? = null,
    @SerializedName("cta_hex_code") val ctaHexCode: String? = null,
    @SerializedName("cta_text") val ctaText: String? = null,
    @SerializedName("deeplink") val deeplink: String? = null,
    @SerializedName("coach_img_url") val coachImgUrl: String? = null,
)
