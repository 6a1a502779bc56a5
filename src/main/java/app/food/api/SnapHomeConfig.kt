/*
 * Gson maps a nested JSON config into these immutable data classes, using the SerializedName keys,
 * not the Kotlin property names. The top level holds a list of `manual_snap_v2` entries and a list
 * of button entries. Each entry bundles card configs, an onboarding popup, a banner, a detection
 * page and a header. Some of those types are nested inside Data and others sit directly in
 * SnapHomeConfig, but Data refers to all of them. The classes hold only parsed values, with no
 * behaviour or shared state.
 */
package app.food.api

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName

/**
 * Both lists default to null, so an absent key and an explicitly empty list stay distinguishable
 * to callers. Entries in the button list may be null one by one.
 */
data class SnapHomeConfig(
    @SerializedName("manual_snap_v2")
    val data: List<Data>? = null,
    @SerializedName("button_stack")
    val buttonConfig: List<ButtonConfig?>? = null
) {
    /**
     * The auto-track and manual card configs are declared non-null, while the other sections are
     * nullable and may be left out of the JSON.
     */
    data class Data(
        @SerializedName("auto_track_card_config")
        val autoTrackCardConfig: AutoTrackCardConfig,
        @SerializedName("manual_card_config")
        val manualCardConfig: ManualCardConfig,
        @SerializedName("overlay_card_config")
        val overlayCardConfig: OverlayCardConfig?,
        @SerializedName("bottom_popup_page_config")
        val onboardingData: OnboardingData?,
        @SerializedName("bottom_banner")
        val banner: BottomBanner?,
        @SerializedName("detection_page_config")
        val detectionPageConfig: DetectionPageConfig?,
        @SerializedName("manual_snap_header_config")
        val headerConfig: TrackConfig?
    ) {
        /**
         * Carries one complete ToggleState for each position of the auto-track toggle, so the card
         * is rendered from whichever one matches the current state.
         */
        data class AutoTrackCardConfig(
            @SerializedName("disabled_state")
            val disabledState: ToggleState,
            @SerializedName("enabled_state")
            val enabledState: ToggleState
        )

        /**
         * Only the icon and theme colour are nullable; the privacy text, its URL, background
         * colour, text and subtext are all typed non-null.
         */
        data class ToggleState(
            @SerializedName("privacy_terms_text")
            val privacyTermsText: String,
            @SerializedName("icon_url")
            val iconUrl: String?,
            @SerializedName("theme_color")
            val themeColor: String?,
            @SerializedName("privacy_terms_url")
            val privacyTermsUrl: String,
            @SerializedName("bg_color")
            val cardBgColor: String,
            @SerializedName("subtext")
            val subtext: String,
            @SerializedName("text")
            val text: String
        )

        data class ManualCardConfig(
            @SerializedName("icon_url")
            val iconUrl: String,
            @SerializedName("text")
            val text: String
        )

        /**
         * iconUrl is private, so other code cannot read it, but Gson still fills it through
         * reflection.
         */
        data class OverlayCardConfig(
            @SerializedName("icon_url")
            private val iconUrl: String,
            @SerializedName("text")
            val text: String,
            @SerializedName("placeholder_image_url")
            val placeholder: String?
        )

        /**
         * Every field is nullable, so a header may carry text without a tag or a tag without text.
         */
        data class TrackConfig(
            @SerializedName("text")
            val text: String?,
            @SerializedName("tag_name")
            val tagName: String?,
            @SerializedName("tag_color")
            val tagColor: String?
        )
    }

    /**
     * Deserialized from the `bottom_popup_page_config` key. The image and badge fields are
     * optional, while the heading, title, subtitle and CTA text are not.
     */
    data class OnboardingData(
        @SerializedName("heading")
        val heading: String,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("title")
        val title: String,
        @SerializedName("subtitle")
        val subtitle: String,
        @SerializedName("cta_text")
        val ctaText: String,
        @SerializedName("badge_text")
        val badgeText: String?,
        @SerializedName("badge_color")
        val badgeColor: String?
    )

    /**
     * Wraps a single info card under the `info_card_config` key.
     */
    data class DetectionPageConfig(
        @SerializedName("info_card_config")
        val infoCardConfig: InfoCardConfig
    )

    data class InfoCardConfig(
        @SerializedName("color")
        val color: String,
        @SerializedName("icon_url")
        val iconUrl: String,
        @SerializedName("text")
        val text: String
    )

    /**
     * Every field is nullable, so callers must handle partial button entries, such as one with a
     * title but no deeplink.
     */
    data class ButtonConfig(
        @SerializedName("deeplink") val deeplink: String?,
        @SerializedName("icon_url") val iconUrl: String?,
        @SerializedName("identifier") val identifier: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2?
    )

    /**
     * The companion declares no members, but extensions can be attached to it and called through
     * the class name.
     */
    companion object
}
