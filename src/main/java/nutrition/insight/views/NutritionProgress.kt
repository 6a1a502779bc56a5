/*
 * Holds one nutrient's display strings, an integer percentage and colour, marked @Immutable for
 * Compose.
 */
package nutrition.insight.views

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
class NutritionProgress(
    val name: String,
    val currentValue: String,
    val totalValue: String,
    val unit: String,
    val percentage: Int,
    val percentageColor: Color
)
