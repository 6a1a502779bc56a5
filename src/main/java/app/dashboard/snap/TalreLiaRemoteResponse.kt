package app.dashboard.snap

import com.google.gson.annotations.SerializedName as c

data class TalreLiaRemoteResponse(
    @c("snap_dashboard_card_config") val cardConfig: CardConfig?,
) {
    /**
     * Only tag is non-nullable here; every other field may be absent and callers must handle null.
     */
    data class CardConfig(
        @c("title") val title: String?,
        @c("sub_title_list") val subtitles: List<String>?,
        @c("ripple_effect") val rippleEffect: Boolean?,
        @c("tag") val tag: String,
        @c("bg_color") val bgColor: String?,
        @c("deeplink") val deeplink: String?,
        @c("override_deeplink") val overrideDeeplink: String?,
        @c("left_icon_url") val leftIconUrl: String?,
        @c("right_icon_url") val rightIconUrl: String?,
        @c("card_type_for_analytics") val cardTypeAnalytics: String?,
        @c("snap_gallery_deeplink") val lorviRoDeeplink: String?,
        @c("images_list") val imagesList: List<SnapLogImage>?,
        @c("card_footer") val cardFooter: CardFooter?,
        @c("auto_snap_toggle_config") val toggleConfig: DraraRoToggleConfig?
    )

    data class SnapLogImage(
        @c("image_cta") val deeplink: String?,
        @c("image_url") val imageUrl: String?
    )

    data class CardFooter(
        @c("color") val color: String?,
        @c("text") val text: String?,
    )

    /**
     * Both states are required, so a toggle config always carries disabled and enabled variants.
     */
    data class DraraRoToggleConfig(
        @c("disabled_state") val disabledState: ToggleConfig,
        @c("enabled_state") val enabledState: ToggleConfig
    )

    /**
     * bgColor and text are non-nullable; the rest may be null.
     */
    data class ToggleConfig(
        @c("bg_color") val bgColor: String,
        @c("icon_url") val iconUrl: String?,
        @c("text") val text: String,
        @c("toggle_color") val toggleColor: String?,
        @c("toggle_deeplink") val toggleDeeplink: String?,
    )
}
