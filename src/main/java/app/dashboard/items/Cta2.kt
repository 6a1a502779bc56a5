/*
 * A call-to-action whose background and content are painted with required brushes instead of solid
 * colors.
 */
package app.dashboard.items

import androidx.compose.ui.graphics.Brush

data class Cta2(
    val text: String,
    val backgroundBrush: Brush,
    val contentBrush: Brush,
    val type: String? = null,
    val deeplink: String? = null,
    val leadIconUrl: String? = null,
    val trailingIconUrl: String? = null,
)
