/*
 * Writes the recipes_enabled flag and three recipe sub-feature flags, AND-ing each sub-feature
 * with the parent's availability before storing it. Missing entries default to false, except
 * show_recipe_search, which defaults to true. A commit follows each put when prefCommitChanges is
 * true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun writeRecipesFlags(pref: FeatureFlagPreferences,
                      featureMap: Map<String, FeatureModel>,
                      prefCommitChanges: Boolean = false) {
    val feature = featureMap["recipes_enabled"]
    val featureAvailable = feature?.isAvailable() ?: false

    val isHealthyRecipeButtonEnabled = feature?.subFeatures?.get("show_healthy_recipe_button")
        ?.isAvailable() ?: false

    // The true default only shows when recipes_enabled is present and available but lacks this
    // sub-feature. If recipes_enabled is missing or off, featureAvailable is false and
    // show_recipe_search is stored as false anyway.
    val isRecipeSearchEnabled = feature?.subFeatures?.get("show_recipe_search")
        ?.isAvailable() ?: true

    val isRecipeDiscoveryEnabled = feature?.subFeatures?.get("show_recipe_discovery")
        ?.isAvailable() ?: false

    pref.editorFor().putBoolean("recipes_enabled", featureAvailable)
    if (prefCommitChanges) pref.editorFor().commit()

    // Sub features stay off while recipes are disabled
    pref.editorFor().putBoolean("show_healthy_recipe_button", featureAvailable && isHealthyRecipeButtonEnabled)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("show_recipe_search", featureAvailable && isRecipeSearchEnabled)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("show_recipe_discovery", featureAvailable && isRecipeDiscoveryEnabled)
    if (prefCommitChanges) pref.editorFor().commit()
}
