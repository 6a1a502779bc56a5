package app.snap3

import com.google.gson.annotations.SerializedName as c

/**
 * Every nested config field is non-null, so a response missing one of these objects is not
 * expected here.
 */
class SnapPopupResponse(
    @c("snap_popup_configs")
    var snapPopupConfigs: SnapPopupConfigs
) {

    data class ButtonConfig(
        @c("text")
        val text: String? = null,
    )

    /**
     * Backs the "try_snap_hook_config" key; "sub_title" is read into subtext.
     */
    data class NewSnapDiscoverabilityHook(
        @c("sub_title")
        var subtext: String?,
        @c("title")
        var title: String?,
        @c("enable_button_config")
        var enableButtonConfig: ButtonConfig,
        @c("disable_button_config")
        var disableButtonConfig: ButtonConfig,
        @c("image_url")
        var iconUrl: String?
    )

    data class SnapDiscoverabilityHook(
        @c("privacy_terms_text")
        var privacyTermsText: String?,
        @c("privacy_terms_url")
        var privacyTermsUrl: String?,
        @c("icon_url")
        var iconUrl: String?,
        @c("title")
        var title: String?,
        @c("enable_button_config")
        var enableButtonConfig: ButtonConfig,
        @c("disable_button_config")
        var disableButtonConfig: ButtonConfig,
        @c("steps")
        var steps: List<Steps>,
        @c("carousel")
        var carousel: List<Any>
    )

    /**
     * Holds both hook configs; both must be present.
     */
    data class SnapPopupConfigs(
        @c("snap_discoverability_hook_config")
        var snapDiscoverabilityHook: SnapDiscoverabilityHook,
        @c("try_snap_hook_config")
        var newSnapDiscoverabilityHook: NewSnapDiscoverabilityHook
    )

    data class Steps(
        @c("icon_url")
        val iconUrl: String? = null,
        @c("text")
        val text: String? = null,
    )
}
