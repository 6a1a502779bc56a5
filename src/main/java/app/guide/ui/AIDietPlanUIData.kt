/*
 * Compose-stable screen state: a request id, immutable plan rows and an optional paywall banner.
 */
package app.guide.ui

import androidx.compose.runtime.Stable
import kotlinx.collections.immutable.ImmutableList

@Stable
data class AIDietPlanUIData(
    val requestId: String,
    val items: ImmutableList<AiDietPlanItem>,
    val paywallBannerUIData: PaywallBannerUIData?
)
