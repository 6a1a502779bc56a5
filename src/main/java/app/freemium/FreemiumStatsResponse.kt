/*
 * Gson-mapped stats screen payload: banner and header icon URLs, header and subtext, two optional
 * CtaInfo buttons and a TrackInfo list.
 */
package app.freemium

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle any absent part.
 */
data class FreemiumStatsResponse(
    @SerializedName("banner_img_url")
    val bannerImgUrl: String?,
    @SerializedName("header")
    val header: String?,
    @SerializedName("header_icon_url")
    val headerIconUrl: String?,
    @SerializedName("primary_cta")
    val primaryCta: CtaInfo?,
    @SerializedName("secondary_cta")
    val secondaryCta: CtaInfo?,
    @SerializedName("stats")
    val stats: List<TrackInfo>?,
    @SerializedName("subtext")
    val subtext: String?
)
