/*
 * Disclaimer text with optional colour and analytics info, both null by default.
 */
package ui.info

import androidx.compose.ui.graphics.Color
import com.obvivio.base.model.AnalyticsInfoV2

data class SnapDisclaimerUIData(
    val text: String,
    val textColor: Color? = null,
    val analytics: AnalyticsInfoV2? = null
)
