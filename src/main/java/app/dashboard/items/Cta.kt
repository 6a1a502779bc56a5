/*
 * Plain data for one call-to-action: its label, optional type and deeplink, icon URLs, and solid
 * colors that default to unspecified.
 */
package app.dashboard.items

import androidx.compose.ui.graphics.Color

data class Cta(
    val text: String,
    val type: String? = null,
    val deeplink: String? = null,
    val leadIconUrl: String? = null,
    val trailingIconUrl: String? = null,
    val showFallbackTrailingIcon: Boolean = false,
    val backgroundColor: Color = Color.Unspecified,
    val contentColor: Color = Color.Unspecified,
)
