/*
 * Produces recipe sections behind a feature flag. With the flag off it gives an empty list; with
 * it on, it fetches all categories when RecipePreferenceStore reports a sync as due or forced is
 * true, or else reads the store's cache.
 */
package elsalor.repo

import android.content.Context
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.utils.ApiErrorUtils
import io.reactivex.Single
import recipe.RecipeRepository
import recipe.RecipeSection
import dorlalor.RecipePreferenceStore

class RecipeListRepositoryImpl(private val context: Context) : RecipeListRepository {

    private val remoteSource: RecipePreferenceStore = RecipePreferenceStore(context)

    val isRecipeListEnabled: Boolean
        get() = FeatureFlagPreferences.getInstance().recipesEnabled

    override fun getRecipeList(forced: Boolean): Single<List<RecipeSection>> {
        if (!isRecipeListEnabled) {
            // defer builds the empty Single at subscription, but the flag itself is read when
            // getRecipeList is called.
            return Single.defer { Single.just(emptyList()) }
        }
        return if (remoteSource.shouldSyncRecipes() || forced) {
            RecipeRepository.fetchRecipeCategories()
                .map { response ->
                    val recipeCategoryResponse = response.body()
                    if (!response.isSuccessful || recipeCategoryResponse == null) {
                        val message = ApiErrorUtils.getErrorMessage(
                            response,
                            ApiErrorUtils.parseErrorBody(response)
                        )
                        throw Exception(message)
                    }
                    val recipeSections = recipeCategoryResponse.data
                    // Null or empty data yields an empty list; otherwise sections with no items
                    // are dropped and the rest are sorted ascending by order, so orders 3, 1, 2
                    // come out as 1, 2, 3.
                    val validRecipes = if (recipeSections.isNullOrEmpty()) {
                        emptyList()
                    } else {
                        recipeSections
                            .filter { section -> !section.items.isNullOrEmpty() }
                            .sortedWith(RecipeSortComparator())
                    }
                    // The whole response is cached, including the sections filtered out above.
                    remoteSource.saveRecipes(recipeCategoryResponse)
                    validRecipes
                }
        } else
            Single.fromCallable { remoteSource.getCachedRecipes() }
    }

    private class RecipeSortComparator : Comparator<RecipeSection> {
        override fun compare(o1: RecipeSection, o2: RecipeSection): Int {
            // compareValues places a null order before any non-null one.
            return compareValues(o1.order, o2.order)
        }
    }
}
