/*
 * Fetches food tag data for an id and turns one randomly chosen entry into a FoodDetail. A
 * non-successful response, a null body, or a null or empty tag list all yield a FoodDetail with
 * four empty strings. Errors raised by the source Single still reach the subscriber.
 */
package app.food.repo2

import app.diet.api.MealApiRepository
import app.diet.plan.FoodDetail
import io.reactivex.Single

class FoodDetailRepoImpl : FoodDetailRepo {
    override fun fetchRandomFood(id: String): Single<FoodDetail> {
        return MealApiRepository.getFoodTagData(id)
            .map { response ->
                if (response.isSuccessful) {
                    // randomOrNull picks a different entry on each emission when several are
                    // present.
                    response.body()?.dpFoodTagData?.randomOrNull()?.let { foodData ->
                        FoodDetail(
                            title = foodData.title,
                            subtitle = foodData.subtitle,
                            description = foodData.description,
                            imageUrl = foodData.imageUrl
                        )
                    } ?: FoodDetail("", "", "", "")
                } else {
                    FoodDetail("", "", "", "")
                }
            }
    }
}
