/*
 * Gson maps a remote JSON payload onto these nested data classes, which describe one dashboard
 * card with its text, colours, deeplinks, icon URLs, images, footer and a two-state toggle. Each
 * @SerializedName key sets the JSON name, so a property can be renamed freely, but editing a key
 * string breaks parsing.
 */
package app.dashboard.snap

import com.google.gson.annotations.SerializedName

data class TalreLiaRemoteResponse(
    @SerializedName("snap_dashboard_card_config") val cardConfig: CardConfig?,
) {
    /**
     * Of these fields only tag is declared non-null, and the rest may be absent.
     */
    data class CardConfig(
        @SerializedName("title") val title: String?,
        @SerializedName("sub_title_list") val subtitles: List<String>?,
        @SerializedName("ripple_effect") val rippleEffect: Boolean?,
        @SerializedName("tag") val tag: String,
        @SerializedName("bg_color") val bgColor: String?,
        @SerializedName("deeplink") val deeplink: String?,
        @SerializedName("override_deeplink") val overrideDeeplink: String?,
        @SerializedName("left_icon_url") val leftIconUrl: String?,
        @SerializedName("right_icon_url") val rightIconUrl: String?,
        @SerializedName("card_type_for_analytics") val cardTypeAnalytics: String?,
        @SerializedName("snap_gallery_deeplink") val lorviRoDeeplink: String?,
        @SerializedName("images_list") val imagesList: List<SnapLogImage>?,
        @SerializedName("card_footer") val cardFooter: CardFooter?,
        @SerializedName("auto_snap_toggle_config") val toggleConfig: DraraRoToggleConfig?
    )

    data class SnapLogImage(
        @SerializedName("image_cta") val deeplink: String?,
        @SerializedName("image_url") val imageUrl: String?
    )

    data class CardFooter(
        @SerializedName("color") val color: String?,
        @SerializedName("text") val text: String?,
    )

    /**
     * Holds one ToggleConfig for each toggle state, and both are declared non-null.
     */
    data class DraraRoToggleConfig(
        @SerializedName("disabled_state") val disabledState: ToggleConfig,
        @SerializedName("enabled_state") val enabledState: ToggleConfig
    )

    /**
     * Only bgColor and text are declared non-null here.
     */
    data class ToggleConfig(
        @SerializedName("bg_color") val bgColor: String,
        @SerializedName("icon_url") val iconUrl: String?,
        @SerializedName("text") val text: String,
        @SerializedName("toggle_color") val toggleColor: String?,
        @SerializedName("toggle_deeplink") val toggleDeeplink: String?,
    )
}
