package com.obvivio.basic.assistant.topthreeob

import com.google.gson.annotations.SerializedName as c

/**
 * Field names map to snake_case JSON keys through the c annotation.
 */
data class OneTapPromptsConfig(
    @c("ob_config")
    var obConfig: OBConfig,
    @c("quick_messages")
    var quickMessages: List<Option>
) {
    data class OBConfig(
        @c("icon")
        var icon: String,
        @c("title")
        var title: String,
        @c("sub_text")
        var subText: String,
        @c("options")
        var options: List<Option>
    )

    /**
     * endIcon is parsed but never copied into FoodSearchOption by the view model.
     */
    data class Option(
        @c("start_icon")
        var startIcon: String,
        @c("end_icon")
        var endIcon: String,
        @c("text")
        var text: String,
        @c("type")
        var type: String,
        @c("prefill_text")
        var prefillText: String?,
        @c("deeplink")
        var deeplink: String?,
        @c("sub_options")
        var subOptions: List<String>,
    )
}
