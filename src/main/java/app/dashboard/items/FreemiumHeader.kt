/*
 * Immutable holder for a header's text, three brushes, and an optional deeplink, icon and type.
 */
package app.dashboard.items

import androidx.compose.ui.graphics.Brush

data class FreemiumHeader(
    val text: String,
    val deeplink: String?,
    val contentBrush: Brush,
    val borderBrush: Brush,
    val backgroundBrush: Brush,
    val leadIconUrl: String?,
    val ctType: String?,
    val userTypeString: String,
)
