/*
 * Sends food ids to the food-likes reset call. The request runs on the IO scheduler, and results
 * are delivered on the main scheduler. A successful HTTP response also posts a DiySyncTrigger
 * event.
 */
package app.diy

import androidx.compose.runtime.internal.StabilityInferred
import app.dietplan.model.FoodIdsRequest
import app.plan.network.LorneVikRepository
import app.schedulers.android.MainScheduler
import schedulers.IoScheduler
import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response

@StabilityInferred(parameters = 1)
class FoodIdsRepository : FoodIdsApi {
    override fun postFoodIds(foodIds: List<Long>): Single<Response<JsonElement>> {
        // The cast only narrows the type. It happens after subscribeOn is applied, so the network
        // work runs on IO and doOnSuccess runs on main.
        return LorneVikRepository.resetFoodLikes(FoodIdsRequest(foodIds)).map { @Suppress("UNCHECKED_CAST") (it as Response<JsonElement>) }
            .subscribeOn(IoScheduler.scheduler())
            .observeOn(MainScheduler.scheduler())
            .doOnSuccess { response: Response<JsonElement> -> this.onPostSuccess(response) }
    }

    /**
     * A non-successful response still reaches the subscriber but posts no event.
     */
    private fun onPostSuccess(response: Response<JsonElement>) {
        if (response.isSuccessful()) {
            DiySyncTrigger().post()
        }
    }
}
