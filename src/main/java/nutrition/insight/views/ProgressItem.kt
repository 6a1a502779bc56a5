/*
 * Holds the name, display value, progress amount and color of one progress entry.
 */
package nutrition.insight.views

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
class ProgressItem(
    val name: String,
    val value: String,
    val progress: Float,
    val progressColor: Color,
)
