/*
 * Gson model for a popup-config response whose root wraps two hook configs. The one under
 * snap_discoverability_hook_config carries privacy text, steps and a carousel. The one under
 * try_snap_hook_config carries a title, subtitle and image. Both reuse ButtonConfig for their
 * enable and disable buttons.
 */
package app.snap3

import com.google.gson.annotations.SerializedName

class SnapPopupResponse(
    @SerializedName("snap_popup_configs")
    var snapPopupConfigs: SnapPopupConfigs
) {

    data class ButtonConfig(
        @SerializedName("text")
        val text: String? = null,
    )

    /**
     * Property names differ from the JSON keys: subtext reads sub_title and iconUrl reads
     * image_url.
     */
    data class NewSnapDiscoverabilityHook(
        @SerializedName("sub_title")
        var subtext: String?,
        @SerializedName("title")
        var title: String?,
        @SerializedName("enable_button_config")
        var enableButtonConfig: ButtonConfig,
        @SerializedName("disable_button_config")
        var disableButtonConfig: ButtonConfig,
        @SerializedName("image_url")
        var iconUrl: String?
    )

    data class SnapDiscoverabilityHook(
        @SerializedName("privacy_terms_text")
        var privacyTermsText: String?,
        @SerializedName("privacy_terms_url")
        var privacyTermsUrl: String?,
        @SerializedName("icon_url")
        var iconUrl: String?,
        @SerializedName("title")
        var title: String?,
        @SerializedName("enable_button_config")
        var enableButtonConfig: ButtonConfig,
        @SerializedName("disable_button_config")
        var disableButtonConfig: ButtonConfig,
        @SerializedName("steps")
        var steps: List<Steps>,
        @SerializedName("carousel")
        var carousel: List<Any>
    )

    /**
     * newSnapDiscoverabilityHook is filled from try_snap_hook_config, not from a key matching its
     * name.
     */
    data class SnapPopupConfigs(
        @SerializedName("snap_discoverability_hook_config")
        var snapDiscoverabilityHook: SnapDiscoverabilityHook,
        @SerializedName("try_snap_hook_config")
        var newSnapDiscoverabilityHook: NewSnapDiscoverabilityHook
    )

    /**
     * Each step pairs an optional icon URL with optional text.
     */
    data class Steps(
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("text")
        val text: String? = null,
    )
}
