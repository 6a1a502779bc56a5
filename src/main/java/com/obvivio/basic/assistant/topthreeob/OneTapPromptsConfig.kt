/*
 * Gson model of the one-tap prompts configuration: an OB block with header text and options, plus
 * a separate quick-message list. Both lists share the Option shape, so the view model converts
 * them the same way.
 */
package com.obvivio.basic.assistant.topthreeob

import com.google.gson.annotations.SerializedName

/**
 * Field names map to snake_case JSON keys through the SerializedName annotation.
 */
data class OneTapPromptsConfig(
    @SerializedName("ob_config")
    var obConfig: OBConfig,
    @SerializedName("quick_messages")
    var quickMessages: List<Option>
) {
    data class OBConfig(
        @SerializedName("icon")
        var icon: String,
        @SerializedName("title")
        var title: String,
        @SerializedName("sub_text")
        var subText: String,
        @SerializedName("options")
        var options: List<Option>
    )

    /**
     * Only prefillText and deeplink may be null; the view model maps null to an empty string.
     */
    data class Option(
        @SerializedName("start_icon")
        var startIcon: String,
        @SerializedName("end_icon")
        var endIcon: String,
        @SerializedName("text")
        var text: String,
        @SerializedName("type")
        var type: String,
        @SerializedName("prefill_text")
        var prefillText: String?,
        @SerializedName("deeplink")
        var deeplink: String?,
        @SerializedName("sub_options")
        var subOptions: List<String>,
    )
}
