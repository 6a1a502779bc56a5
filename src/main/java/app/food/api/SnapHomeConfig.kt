package app.food.api

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName as c

/**
 * Both lists default to null, so callers must treat a null list and an empty list alike; entries
 * of buttonConfig may also be null one by one.
 */
data class SnapHomeConfig(
    @c("manual_snap_v2")
    val data: List<Data>? = null,
    @c("button_stack")
    val buttonConfig: List<ButtonConfig?>? = null
) {
    data class Data(
        @c("auto_track_card_config")
        val autoTrackCardConfig: AutoTrackCardConfig,
        @c("manual_card_config")
        val manualCardConfig: ManualCardConfig,
        @c("overlay_card_config")
        val overlayCardConfig: OverlayCardConfig?,
        @c("bottom_popup_page_config")
        val onboardingData: OnboardingData?,
        @c("bottom_banner")
        val banner: BottomBanner?,
        @c("detection_page_config")
        val detectionPageConfig: DetectionPageConfig?,
        @c("manual_snap_header_config")
        val headerConfig: TrackConfig?
    ) {
        /**
         * The card uses the same ToggleState shape for both states, so switching state only swaps
         * which values are read.
         */
        data class AutoTrackCardConfig(
            @c("disabled_state")
            val disabledState: ToggleState,
            @c("enabled_state")
            val enabledState: ToggleState
        )

        data class ToggleState(
            @c("privacy_terms_text")
            val privacyTermsText: String,
            @c("icon_url")
            val iconUrl: String?,
            @c("theme_color")
            val themeColor: String?,
            @c("privacy_terms_url")
            val privacyTermsUrl: String,
            @c("bg_color")
            val cardBgColor: String,
            @c("subtext")
            val subtext: String,
            @c("text")
            val text: String
        )

        data class ManualCardConfig(
            @c("icon_url")
            val iconUrl: String,
            @c("text")
            val text: String
        )

        /**
         * iconUrl is private, so code outside this class cannot read it; only text and placeholder
         * are exposed.
         */
        data class OverlayCardConfig(
            @c("icon_url")
            private val iconUrl: String,
            @c("text")
            val text: String,
            @c("placeholder_image_url")
            val placeholder: String?
        )

        /**
         * Every field may be null, so a header can come without a tag name or a tag color.
         */
        data class TrackConfig(
            @c("text")
            val text: String?,
            @c("tag_name")
            val tagName: String?,
            @c("tag_color")
            val tagColor: String?
        )
    }

    data class OnboardingData(
        @c("heading")
        val heading: String,
        @c("image_url")
        val imageUrl: String?,
        @c("title")
        val title: String,
        @c("subtitle")
        val subtitle: String,
        @c("cta_text")
        val ctaText: String,
        @c("badge_text")
        val badgeText: String?,
        @c("badge_color")
        val badgeColor: String?
    )

    data class DetectionPageConfig(
        @c("info_card_config")
        val infoCardConfig: InfoCardConfig
    )

    data class InfoCardConfig(
        @c("color")
        val color: String,
        @c("icon_url")
        val iconUrl: String,
        @c("text")
        val text: String
    )

    data class ButtonConfig(
        @c("deeplink") val deeplink: String?,
        @c("icon_url") val iconUrl: String?,
        @c("identifier") val identifier: String?,
        @c("title") val title: String?,
        @c("analytics_info") val analyticsInfo: AnalyticsInfoV2?
    )

    /**
     * The empty companion lets extension functions be declared on SnapHomeConfig.Companion.
     */
    companion object
}
