/*
 * Immutable holder joining a date and isFirstOb flag with optional insights state and FtUXBanner.
 */
package app.dashboard.model

import com.obvivio.nutrition.insight.domain.constants.FtUXBanner

data class NutritionBannerStateInfo(
    val date: String,
    val isFirstOb: Boolean,
    val stateInfo: NutritionInsightsStateInfo?,
    val ftUXBanner: FtUXBanner?
)
