/*
 * Immutable tag model with text, one content brush and an optional lead icon URL.
 */
package app.dashboard.items

import androidx.compose.ui.graphics.Brush

data class FreemiumTag(
    val text: String,
    val contentBrush: Brush,
    val leadIconUrl: String?
)
