/*
 * Holds one food's name, message, integer score and Compose display color.
 */
package nutrition

import androidx.compose.ui.graphics.Color

data class FoodBreakdown(
    val foodName: String,
    val message: String,
    val score: Int,
    val color: Color,
)
