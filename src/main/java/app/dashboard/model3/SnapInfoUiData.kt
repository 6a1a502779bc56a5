/*
 * Mirrors SnapInfo for the UI layer. toSnapInfoUiData fills it by position, so the field order
 * must stay matched.
 */
package app.dashboard.model3

data class SnapInfoUiData(
    val bgImage: String?,
    val deeplink: String?,
    val iconUrl: String?,
    val title: String?
)
