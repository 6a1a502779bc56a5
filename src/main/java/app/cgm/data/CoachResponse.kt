package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable with a null default, so a response missing any key still builds.
 */
data class CoachResponse(
    @c("coach_msg") val coachMsg: String? = null,
    @c("coach_name") val coachName: String? = null,
    @c("cta_hex_code") val ctaHexCode: String? = null,
    @c("cta_text") val ctaText: String? = null,
    @c("deeplink") val deeplink: String? = null,
    @c("coach_img_url") val coachImgUrl: String? = null,
)
