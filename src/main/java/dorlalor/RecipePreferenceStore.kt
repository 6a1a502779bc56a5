/*
 * Caches recipe API responses as Gson JSON strings in the private "pref_recipe" preferences, and
 * each save also records a fetch time. The should-sync methods pair a cached entry with its stored
 * timestamp to decide whether to refetch. They pass that timestamp to
 * SyncTimeUtils.checkCanSyncForToday for the full and per-category data, or to
 * SyncUtils.checkCanSyncForFiveMinutes for details. Readers return an empty list or null when
 * nothing is cached.
 */
package dorlalor

import android.content.Context
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.utils.SyncUtils
import recipe.RecipeCategoriesResponse
import recipe.RecipeDetailResponse
import recipe.RecipeSection

class RecipePreferenceStore(context: Context) : BaseSharedPreference(context.getSharedPreferences("pref_recipe", Context.MODE_PRIVATE)) {
    /**
     * Reads what saveRecipes stored and returns its data field, or an empty list when no JSON is
     * stored or data is null.
     */
    fun getCachedRecipes(): List<RecipeSection> {
        val response = prefs.getString("recipe_data", null) ?: return emptyList()
        val data = gson.fromJson(response, RecipeCategoriesResponse::class.java)
        return data.data.orEmpty()
    }

    fun saveRecipeDetail(id: String, data: RecipeDetailResponse) {
        // The timestamp key has no id suffix, so saving any detail resets the one fetch time
        // shared by all details.
        editor
            .putString("recipe_detail$id", gson.toJson(data))
            .putLong("recipe_detail_fetched_timestamp", System.currentTimeMillis())
            .apply()
    }

    fun getRecipeDetail(id: String): RecipeDetailResponse? {
        val data = prefs.getString("recipe_detail$id", null) ?: return null
        return gson.fromJson(data, RecipeDetailResponse::class.java)
    }

    fun setDiscoveryPopupShownTimestamp(timeInMillis: Long) {
        // Unlike the cache writes, which use apply, this value is committed synchronously.
        editor
            .putLong("recipe_discovery_popup_shown_timestamp", timeInMillis)
            .commit()
    }

    fun saveRecipeList(categoryId: String, data: RecipeCategoriesResponse) {
        // Keys are built by plain concatenation, e.g. category id "7" gives "recipe_list_data7"
        // and "recipe_list_data_fetched_timestamp7".
        editor
            .putString("recipe_list_data$categoryId", gson.toJson(data))
            .putLong("recipe_list_data_fetched_timestamp$categoryId", System.currentTimeMillis())
            .apply()
    }

    fun saveRecipes(data: RecipeCategoriesResponse) {
        editor
            .putString("recipe_data", gson.toJson(data))
            .putLong("recipe_data_fetched_timestamp", System.currentTimeMillis())
            .apply()
    }

    fun shouldSyncRecipes(): Boolean {
        // A missing timestamp reads as 0L and goes unchanged into the daily check.
        return getCachedRecipes().isEmpty()
                || SyncTimeUtils.checkCanSyncForToday(
            prefs.getLong(
                "recipe_data_fetched_timestamp",
                0L
            )
        )
    }

    fun shouldSyncRecipeDetail(id: String): Boolean {
        // A detail missing for this id forces a sync; otherwise freshness comes from the timestamp
        // of the latest detail saved for any id.
        return getRecipeDetail(id) == null
                || SyncUtils.checkCanSyncForFiveMinutes(
            prefs.getLong(
                "recipe_detail_fetched_timestamp",
                0L
            )
        )
    }

    fun shouldSyncRecipeList(categoryId: String): Boolean {
        // Emptiness is tested on the whole-recipe cache, not on this category's list, so a cached
        // category list alone does not skip the daily check.
        return getCachedRecipes().isEmpty()
                || SyncTimeUtils.checkCanSyncForToday(
            prefs.getLong(
                "recipe_list_data_fetched_timestamp$categoryId",
                0L
            )
        )
    }

    fun getRecipeList(categoryId: String): RecipeCategoriesResponse? {
        val data = prefs.getString("recipe_list_data$categoryId", null) ?: return null
        return gson.fromJson(data, RecipeCategoriesResponse::class.java)
    }
}
