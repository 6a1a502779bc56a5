/*
 * Sends a list of food ids to the server.
 */
package app.diy

import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response

interface FoodIdsApi {
    fun postFoodIds(foodIds: List<Long>): Single<Response<JsonElement>>
}
