/*
 * Fetches one recipe's detail by id when RecipePreferenceStore reports it as due for sync or
 * forced is true, and caches each successful body in that store; otherwise it reads the stored
 * copy. Both paths emit the detail inside OptionalValue.
 */
package elsalor.repo

import android.content.Context
import com.obvivio.base.rx.OptionalValue
import com.obvivio.base.utils.ApiErrorUtils
import io.reactivex.Single
import recipe.RecipeDetailResponse
import recipe.RecipeRepository
import dorlalor.RecipePreferenceStore

class RecipeDetailRepositoryImpl(private val context: Context) : RecipeDetailRepository {

    private val remoteSource: RecipePreferenceStore = RecipePreferenceStore(context)

    override fun getRecipeDetail(
        forced: Boolean,
        id: String
    ): Single<OptionalValue<RecipeDetailResponse>> {

        return if (remoteSource.shouldSyncRecipeDetail(id) || forced) {
            RecipeRepository.fetchRecipeDetail(id)
                .map { response ->
                    val recipeDetailResponse = response.body()
                    // Only a successful status with a non-null body is cached and emitted;
                    // anything else throws with the parsed API error message, which fails the
                    // Single.
                    if (response.isSuccessful && response.body() != null && recipeDetailResponse != null) {
                        remoteSource.saveRecipeDetail(id, recipeDetailResponse)
                        OptionalValue(recipeDetailResponse)
                    } else {
                        val message =
                            ApiErrorUtils.getErrorMessage(response, ApiErrorUtils.parseErrorBody(response))
                        throw Exception(message)
                    }
                }
        } else
            Single.fromCallable {
                val cachedResponse = remoteSource.getRecipeDetail(id)
                 // The stored copy goes into OptionalValue without the checks the network path
                 // applies.
                 OptionalValue(cachedResponse)
            }
    }
}
