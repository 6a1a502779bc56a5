package introdata

import com.google.gson.annotations.SerializedName

/** The real-time calling intro screen as the server configures it. */
data class IntroConfig(
    @SerializedName("ui_data")
    val uiData: UiData? = null,
) {

    data class UiData(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null,
        @SerializedName("images")
        val images: List<String>? = null,
        @SerializedName("cta_info")
        val ctaInfo: CtaInfo? = null,
        @SerializedName("close_info")
        val closeInfo: CloseInfo? = null,
        @SerializedName("extra_info")
        val extraInfo: Map<String, String>? = null,
    )

    data class CtaInfo(
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("action")
        val action: String? = null,
        @SerializedName("bg_color")
        val bgColor: String? = null,
    )

    data class CloseInfo(
        @SerializedName("deeplink")
        val deeplink: String? = null,
    )
}
