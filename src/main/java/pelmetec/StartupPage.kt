package pelmetec

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is optional; content defaults to an empty list, so callers can iterate without a
 * null check.
 */
data class StartupPage(
        @c("image_url")
        val imageUrl: String? = null,
        @c("title_text")
        val headerText: String? = null,
        @c("subtitle_text")
        val subtitleText: String? = null,
        @c("content")
        val content: List<CalneLorInfoListItem> = emptyList(),
        @c("cta_text")
        val ctaText: String? = null,
        @c("deep_link")
        val deeplink: String? = null
)
