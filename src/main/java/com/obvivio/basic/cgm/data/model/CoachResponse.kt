/*
 * Holds a coach card read by Gson from snake_case JSON keys: the message, the name, the image URL,
 * and a call-to-action text, hex code and deeplink, each of which may be null.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class CoachResponse(
    @SerializedName("coach_msg")
    val coachMsg: String? = null,
    @SerializedName("coach_name")
    val coachName: String? = null,
    @SerializedName("cta_hex_code")
    val ctaHexCode: String? = null,
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("coach_img_url")
    val coachImgUrl: String? = null
)
