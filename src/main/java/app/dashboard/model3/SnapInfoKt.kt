/*
 * Copies a parsed SnapInfo, field by field, into its UI counterpart, SnapInfoUiData.
 */
package app.dashboard.model3

internal fun SnapInfo.toSnapInfoUiData() = SnapInfoUiData(bgImage, deeplink, iconUrl, title)
