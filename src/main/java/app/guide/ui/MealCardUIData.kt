/*
 * Bundles what a meal card shows: meal identity, date, time, images, foods, nutrient values, tags,
 * summary, like and tracking state, and which actions are enabled. Immutable lists and @Stable let
 * Compose treat instances as stable values.
 */
package app.guide.ui

import androidx.compose.runtime.Stable
import app.ui.state2.TrackUIState as TrackUiState
import com.ixtevo.ai_diet_plan.data.model.MealType
import kotlinx.collections.immutable.ImmutableList

/**
 * The three action flags default to true, so callers disable actions explicitly.
 */
@Stable
data class MealCardUIData(
    val requestId: String,
    val date: String,
    val mealType: MealType,
    val mealName: String,
    val mealTime: String,
    val images: ImmutableList<String>,
    val foods: ImmutableList<FoodInfo>,
    val nutrients: NutrientInfo,
    val isLiked: Boolean,
    val tags: ImmutableList<String>,
    val summary: String,
    val trackState: TrackUiState,
    val viewDetailsEnabled: Boolean = true,
    val recipeEnabled: Boolean = true,
    val changeMealEnabled: Boolean = true,
) {
    /**
     * Stores amounts as strings, so any totals are computed before construction.
     */
    @Stable
    data class NutrientInfo(
        val calories: String,
        val protein: String,
        val carbs: String,
        val fats: String,
        val fibre: String
    )

    /**
     * Has its own tracking state, so one food's state can differ from the meal's.
     */
    @Stable
    data class FoodInfo(
        val serverId: Long,
        val localId: Long,
        val foodId: Long,
        val name: String,
        val quantity: Double,
        val measureId: Long,
        val measureName: String,
        val imageUrl: String,
        val info: String?,
        val nutrients: NutrientInfo,
        val trackState: TrackUiState,
    )
}
