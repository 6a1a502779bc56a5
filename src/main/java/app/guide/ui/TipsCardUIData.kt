/*
 * Compose-stable tip card state: tip text and liked flag, tied to request, date and meal type.
 */
package app.guide.ui

import androidx.compose.runtime.Stable
import com.ixtevo.ai_diet_plan.data.model.MealType

@Stable
data class TipsCardUIData(
    val requestId: String,
    val date: String,
    val mealType: MealType,
    val title: String,
    val description: String,
    val isLiked: Boolean
)
