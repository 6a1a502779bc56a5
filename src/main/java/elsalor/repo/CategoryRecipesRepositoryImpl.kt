/*
 * Serves a category's recipes from the network or from RecipePreferenceStore, which both decides
 * when to sync and holds the cache. A fetch runs when the store reports the category as due or
 * forced is true, and a successful body is saved for later unforced calls.
 */
package elsalor.repo

import android.content.Context
import com.obvivio.base.utils.ApiErrorUtils
import io.reactivex.Single
import recipe.RecipeCategoriesResponse
import recipe.RecipeRepository
import dorlalor.RecipePreferenceStore
import retrofit2.Response

class CategoryRecipesRepositoryImpl(private val context: Context) : CategoryRecipesRepository {

    private val remoteSource: RecipePreferenceStore = RecipePreferenceStore(context)

    override fun getCategoryRecipes(categoryId: String, availableCount:Int, forced: Boolean): Single<Response<RecipeCategoriesResponse>> {
        return if (remoteSource.shouldSyncRecipeList(categoryId) || forced)
            RecipeRepository.fetchRecipeCategories(categoryId,availableCount)
                .map { response ->
                    val recipeCategoryResponse = response.body()
                    // A failure status or a null body throws with the parsed API error message, so
                    // the Single errors and nothing is cached.
                    if (!response.isSuccessful || recipeCategoryResponse == null) {
                        val message = ApiErrorUtils.getErrorMessage(
                            response,
                            ApiErrorUtils.parseErrorBody(response)
                        )
                        throw Exception(message)
                    }
                    remoteSource.saveRecipeList(categoryId,recipeCategoryResponse)
                    response
                }
        else
            Single.fromCallable {
                val cachedRecipes = remoteSource.getRecipeList(categoryId)
                // Wrapping the cached value as a success keeps one Response type for both paths.
                Response.success(cachedRecipes)
            }
    }
}
