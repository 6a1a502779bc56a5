/*
 * Contract returning one category's recipe response as a Single, given a count and a force flag.
 */
package elsalor.repo

import io.reactivex.Single
import recipe.RecipeCategoriesResponse
import retrofit2.Response

interface CategoryRecipesRepository {
    fun getCategoryRecipes(categoryId: String, availableCount:Int, forced: Boolean): Single<Response<RecipeCategoriesResponse>>
}
