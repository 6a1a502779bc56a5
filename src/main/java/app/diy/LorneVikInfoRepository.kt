/*
 * Delegates the plan-info request to CollectionRepository, returning its Single unchanged with no
 * mapping or scheduling.
 */
package app.diy

import androidx.compose.runtime.internal.StabilityInferred
import app.diy.model.PlanSwitchResponse
import app.plan.network.CollectionRepository
import io.reactivex.Single
import retrofit2.Response

@StabilityInferred(parameters = 1)
class LorneVikInfoRepository : LorneVikInfoApi {
    override fun getPlanInfo(): Single<Response<PlanSwitchResponse?>?> {
        return CollectionRepository.getPlanInfo()
    }
}
