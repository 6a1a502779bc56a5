/*
 * Gson model of a web bottom sheet config: page URL and background, an optional close button, and
 * a bottom stack with a disclaimer and an action button. Every field is nullable, so a key missing
 * from the JSON leaves its field null, including each enabled flag, and readers must choose a
 * default.
 */
package com.obvivio.basic.web_bottom_sheet

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName

data class WebBottomSheetConfigData(
    @SerializedName("web_url") val webUrl: String?,
    @SerializedName("bg_color") val bgColor: String?,
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2?,
    @SerializedName("close_button_info") val closeButtonInfo: CloseButtonInfo?,
    @SerializedName("bottom_stack_info") val bottomStackInfo: BottomStackInfo?
) {
    /**
     * Holds analytics info separate from the sheet's top-level analyticsInfo.
     */
    data class CloseButtonInfo(
        @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2?,
        @SerializedName("enabled") val enabled: Boolean?
    )

    /**
     * This enabled flag is separate from the flags of the disclaimer and button it holds.
     */
    data class BottomStackInfo(
        @SerializedName("enabled") val enabled: Boolean?,
        @SerializedName("bg_color") val bgColor: String?,
        @SerializedName("disclaimer_info") val disclaimerInfo: DisclaimerInfo?,
        @SerializedName("button_info") val buttonInfo: ButtonInfo?
    )

    data class DisclaimerInfo(
        @SerializedName("enabled") val enabled: Boolean?,
        @SerializedName("icon_url") val iconUrl: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("text_color") val textColor: String?,
    )

    data class ButtonInfo(
        @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfoV2?,
        @SerializedName("bg_color") val bgColor: String?,
        @SerializedName("deeplink") val deeplink: String?,
        @SerializedName("enabled") val enabled: Boolean?,
        @SerializedName("text") val text: String?,
        @SerializedName("text_color") val textColor: String?
    )
}
