package com.obvivio.basic.web_bottom_sheet

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so missing JSON keys parse to null; callers must handle each absent
 * value.
 */
data class WebBottomSheetConfigData(
    @c("web_url") val webUrl: String?,
    @c("bg_color") val bgColor: String?,
    @c("analytics_info") val analyticsInfo: AnalyticsInfoV2?,
    @c("close_button_info") val closeButtonInfo: CloseButtonInfo?,
    @c("bottom_stack_info") val bottomStackInfo: BottomStackInfo?
) {
    data class CloseButtonInfo(
        @c("analytics_info") val analyticsInfo: AnalyticsInfoV2?,
        @c("enabled") val enabled: Boolean?
    )

    /**
     * The nested blocks carry their own enabled flag, which is also nullable, so callers choose
     * the meaning of null.
     */
    data class BottomStackInfo(
        @c("enabled") val enabled: Boolean?,
        @c("bg_color") val bgColor: String?,
        @c("disclaimer_info") val disclaimerInfo: DisclaimerInfo?,
        @c("button_info") val buttonInfo: ButtonInfo?
    )

    data class DisclaimerInfo(
        @c("enabled") val enabled: Boolean?,
        @c("icon_url") val iconUrl: String?,
        @c("text") val text: String?,
        @c("text_color") val textColor: String?,
    )

    data class ButtonInfo(
        @c("analytics_info") val analyticsInfo: AnalyticsInfoV2?,
        @c("bg_color") val bgColor: String?,
        @c("deeplink") val deeplink: String?,
        @c("enabled") val enabled: Boolean?,
        @c("text") val text: String?,
        @c("text_color") val textColor: String?
    )
}
