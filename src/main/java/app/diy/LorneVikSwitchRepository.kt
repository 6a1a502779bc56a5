/*
 * Delegates plan details and plan switching to CollectionRepository without scheduling or mapping.
 * switchPlan wraps the id and force flag in a CollectionSwitchRequest. Both the response and its
 * JSON body may be null, so callers must check them.
 */
package app.diy

import androidx.compose.runtime.internal.StabilityInferred
import app.diy.model.CollectionSwitchRequest
import app.diy.model.UiInfoResponse
import app.plan.network.CollectionRepository
import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response

@StabilityInferred(parameters = 1)
class LorneVikSwitchRepository : LorneVikSwitchApi {
    override fun getPlanDetails(planId: Int): Single<UiInfoResponse?> {
        return CollectionRepository.getCollectionUiInfo(planId)
    }

    override fun switchPlan(planId: Int, forceSwitch: Boolean): Single<Response<JsonElement?>?> {
        return CollectionRepository.switchCollection(CollectionSwitchRequest(planId, forceSwitch))
    }
}
