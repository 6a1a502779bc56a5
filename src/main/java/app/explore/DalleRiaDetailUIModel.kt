/*
 * Holds, as one immutable value, all the text, lists and recipe flags that a meal detail screen
 * displays.
 */
package app.explore

import kotlinx.collections.immutable.ImmutableList
import snap.explore.ui.Ingredient
import snap.explore.ui.MealHealthInfo
import snap.explore.ui.RecipeInstruction

/**
 * Nutrition and time fields are preformatted strings while serves stays an Int; the recipe
 * call-to-action defaults to null and both recipe flags to false, so callers may omit them and
 * change state through copy.
 */
data class DalleRiaDetailUIModel(
    val headerImageUrl: String,
    val mealName: String,
    val metadataTexts: ImmutableList<String>,
    val caloriesText: String,
    val servingInfo: String,
    val protein: String,
    val fat: String,
    val carbs: String,
    val fibre: String,
    val generateRecipeCta: String? = null,
    val isRecipeGenerating: Boolean = false,
    val instructions: ImmutableList<RecipeInstruction>,
    val totalTime: String,
    val prepTime: String,
    val cookTime: String,
    val ingredients: ImmutableList<Ingredient>,
    val serves: Int,
    val healthInfos: ImmutableList<MealHealthInfo>,
    val autoTriggerRecipe: Boolean = false
)
