/*
 * Gson model for a popup configuration payload: the root wraps SnapPopupConfigs, which holds two
 * hook configs. Each hook carries a title, an image URL and enable/disable ButtonConfig texts.
 * SnapDiscoverabilityHook also carries privacy terms text and URL, a list of Steps and a Carousel
 * list.
 */
package com.obvivio.snap.rating.data.model

import com.google.gson.annotations.SerializedName

class SnapPopupResponse(
    @SerializedName("snap_popup_configs")
    var snapPopupConfigs: SnapPopupConfigs
) {

    /**
     * The JSON key "try_snap_hook_config" fills newSnapDiscoverabilityHook, so property names do
     * not follow the JSON keys.
     */
    data class SnapPopupConfigs(
        @SerializedName("snap_discoverability_hook_config")
        var snapDiscoverabilityHook: SnapDiscoverabilityHook,
        @SerializedName("try_snap_hook_config")
        var newSnapDiscoverabilityHook: NewSnapDiscoverabilityHook
    )

    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor. A missing "is_food"
     * then stays false, and "image_url" lands in iconUrl.
     */
    data class Carousel(
        @SerializedName("image_url")
        val iconUrl: String? = null,
        @SerializedName("is_food")
        val isFood: Boolean = false
    )

    data class Steps(
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("text")
        val text: String? = null
    )

    data class ButtonConfig(
        @SerializedName("text")
        val text: String? = null
    )

    /**
     * Here subtext is read from "sub_title" and iconUrl from "image_url".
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
        var carousel: List<Carousel>
    )

}
