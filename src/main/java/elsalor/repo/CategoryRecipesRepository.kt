package elsalor.repo

import io.reactivex.Single as b0_2
import recipe.RecipeCategoriesResponse
import retrofit2.Response

interface CategoryRecipesRepository {
    /**
     * availableCount is passed to the fetch; forced bypasses the stored list.
     */
    fun getCategoryRecipes(categoryId: String, availableCount:Int, forced: Boolean): b0_2<Response<RecipeCategoriesResponse>>
}
