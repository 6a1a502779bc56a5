/*
 * Runs a recipe search through RecipeApi and turns each item in the response body into a
 * RecipeModel, whose alternate text comes from the application instance's food-name lookup on the
 * image URL. A response that failed or has no body is thrown inside map, so the Single ends in
 * error with the message from ResponseErrorUtils.
 */
package com.obvivio.basic.elsalor.recipe.repository

import com.obvivio.base.BaseApplication
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.elsalor.recipe.data.RecipeApi
import io.reactivex.Single
import to.RecipeRepository
import wo.RecipeModel

object RecipeRepositoryImpl : RecipeRepository {

    override fun searchRecipes(query: String): Single<List<RecipeModel>> =
        RecipeApi.searchRecipes(query)
            .map { response ->
                val body = response.body()
                // Both checks are needed: a successful response can still have a null body, and
                // the throw lets `body` be treated as non-null below.
                if (!response.isSuccessful || body == null) {
                    throw Exception(
                        ResponseErrorUtils.getErrorMessage(
                            response, ResponseErrorUtils.getErrorCode(response)
                        )
                    )
                }
                body.map {
                    RecipeModel(
                        id = it.id,
                        title = it.title,
                        imageUrl = it.imageUrl,
                        alternateText = BaseApplication.getInstance().getFoodName(it.imageUrl)
                    )
                }
            }
}
