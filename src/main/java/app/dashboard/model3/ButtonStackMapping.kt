/*
 * Converts a ButtonStackItem into UI data, converting analytics info only when present so null
 * stays null.
 */
package app.dashboard.model3

import analytics.AnalyticsLogger

fun ButtonStackItem.toButtonStackUiData(): ButtonStackUiData {
    return ButtonStackUiData(
        analyticsInfo = analyticsInfo?.let { AnalyticsLogger.fromAnalyticsInfoV2(it) },
        deeplink = deeplink,
        iconUrl = iconUrl,
        title = title
    )
}
