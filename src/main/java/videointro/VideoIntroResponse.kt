package videointro

import com.google.gson.annotations.SerializedName

/** The server's first-time video intro: the video, its texts and the buttons shown during and after it. */
data class VideoIntroResponse(
    @SerializedName("video_url") val videoUrl: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_text") val subText: String? = null,
    @SerializedName("cta") val cta: Cta? = null,
    @SerializedName("end_cta") val endCta: Cta? = null,
) {
    data class Cta(
        @SerializedName("text") val text: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null,
    )
}
