/*
 * Picks one tag at random from the meals-by-tag response for the given id and maps it to a
 * FoodTagDetail. An unsuccessful response, a missing body or an empty tag list all yield a detail
 * with four empty strings instead of an error.
 */
package com.obvivio.basic.norrelia.domain

import com.obvivio.basic.norrelia.data.api.DiyMealsApi
import hm.FoodTagDetail
import hm.FoodTagItem
import io.reactivex.Single
import km.FoodTagContract

class FoodTagInteractor: FoodTagContract {

    override fun getFoodTagDetail(id: String): Single<FoodTagDetail> {
        return DiyMealsApi.getMealsByTag(id).map {
            var foodTagDetail = FoodTagDetail("", "", "", "")
            var foodTagItem: FoodTagItem?
            if (it.isSuccessful) {
                val foodTagItems: List<FoodTagItem>? = it.body()?.foodTags
                if (!foodTagItems.isNullOrEmpty()) {
                    // Each subscription can return a different tag when several are present.
                    foodTagItem = foodTagItems.random()
                    foodTagDetail = FoodTagDetail(
                        foodTagItem.title,
                        foodTagItem.subtitle,
                        foodTagItem.imageUrl,
                        foodTagItem.deeplink
                    )
                }
            }
            foodTagDetail
        }
    }
}
