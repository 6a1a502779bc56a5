/*
 * Startup page content Gson-mapped from snake_case keys. Every parameter has a default, so a
 * missing "content" key leaves an empty list rather than null.
 */
package pelmetec

import com.google.gson.annotations.SerializedName

data class StartupPage(
        @SerializedName("image_url")
        val imageUrl: String? = null,
        @SerializedName("title_text")
        val headerText: String? = null,
        @SerializedName("subtitle_text")
        val subtitleText: String? = null,
        @SerializedName("content")
        val content: List<CalneLorInfoListItem> = emptyList(),
        @SerializedName("cta_text")
        val ctaText: String? = null,
        @SerializedName("deep_link")
        val deeplink: String? = null
)
