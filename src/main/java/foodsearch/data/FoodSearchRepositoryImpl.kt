/*
 * Turns a food search query into a list of RecipeSearch items by passing the network call to
 * RecipeRepository and mapping its Retrofit response. A failed or bodiless response becomes an
 * exception thrown inside the Rx map, so callers get it as the Single's error rather than as an
 * empty list.
 */
package foodsearch.data

import app.home.sections.RecipeSearch
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ApiErrorUtils
import io.reactivex.Single
import recipe.RecipeSearchResponse as FoodSearchResult2
import recipe.RecipeRepository
import retrofit2.Response

/**
 * Implementation of [FoodSearchRepository] using the existing [RecipeRepository].
 * Converts API response to domain model [RecipeSearch].
 */
object FoodSearchRepositoryImpl : FoodSearchRepository {

    override fun searchFoods(query: String): Single<List<RecipeSearch>> {
        return RecipeRepository
            .searchFoods(query)
            .map { response -> mapResponse(response) }
    }

    /**
     * A successful response with an empty list gives an empty result. Each item's image URL is
     * built from its foodId by the application instance and is not taken from the response.
     */
    private fun mapResponse(response: Response<List<FoodSearchResult2>>): List<RecipeSearch> {
        val resultList = response.body()
        if (!response.isSuccessful || resultList == null) {
            val errorBody = ApiErrorUtils.parseErrorBody(response)
            throw Exception(ApiErrorUtils.getErrorMessage(response, errorBody))
        }

        return resultList.map { foodResult ->
            RecipeSearch(
                foodName = foodResult.foodName,
                foodNameId = foodResult.foodNameId,
                foodId = foodResult.foodId,
                foodImageUrl = BaseApplication.getInstance().getFoodImageUrl(foodResult.foodId)
            )
        }
    }
}
