/*
 * Builds the disclaimer UI data from config, using built-in text when the config or its text is
 * null; analytics stays null without a config.
 */
package app.theme.tokens

import app.disclaimer.DisclaimerConfig
import com.obvivio.base.model.AnalyticsInfoV2
import ui.info.SnapDisclaimerUIData

fun createDefaultMessage(configData: DisclaimerConfig?): SnapDisclaimerUIData {
    val text = configData?.getDisclaimerText()
        ?: "Snap can make mistakes. Consider reviewing important information."
    val analytics: AnalyticsInfoV2? = configData?.analyticsInfo
    val analyticsInfo = analytics
    return SnapDisclaimerUIData(text = text, analytics = analyticsInfo)
}
