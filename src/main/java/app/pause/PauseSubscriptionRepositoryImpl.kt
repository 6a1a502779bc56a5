/*
 * Implements the pause repository by passing both calls straight to PauseApi, with no caching,
 * mapping or threading. Callers choose the schedulers and handle errors.
 */
package app.pause

import app.pause.api.PauseApi
import com.obvivio.basic.plan_pause.data.model.PauseSubscriptionFlowData
import io.reactivex.Single
import subscription2.PlanPauseModel

class PauseSubscriptionRepositoryImpl(
    private val apiService: PauseApi
) : PauseSubscriptionRepository {

    override fun getPauseSubscriptionFlowData(): Single<PauseSubscriptionFlowData> {
        return apiService.getPauseSubscriptionFlowData()
    }

    override fun getPauseStatus(): Single<PlanPauseModel> {
        return apiService.getPauseStatus()
    }
}
