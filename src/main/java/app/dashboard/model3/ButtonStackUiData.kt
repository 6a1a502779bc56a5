/*
 * Holds what one button-stack entry needs for display, with analytics kept in persistent form.
 */
package app.dashboard.model3

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import app.analytics.persistence.PersistentAnalyticsInfoV2 as PersistentAnalyticsInfo

/**
 * Compose treats it as immutable and stable; every field is a nullable val.
 */
@Immutable
@Stable
data class ButtonStackUiData(
    val analyticsInfo: PersistentAnalyticsInfo?,
    val deeplink: String?,
    val iconUrl: String?,
    val title: String?
)
