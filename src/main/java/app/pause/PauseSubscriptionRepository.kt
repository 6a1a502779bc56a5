/*
 * Declares the Rx Single sources for pause-subscription flow data and for the plan's pause status.
 */
package app.pause

import com.obvivio.basic.plan_pause.data.model.PauseSubscriptionFlowData
import io.reactivex.Single
import subscription2.PlanPauseModel

interface PauseSubscriptionRepository {
    fun getPauseSubscriptionFlowData(): Single<PauseSubscriptionFlowData>
    fun getPauseStatus(): Single<PlanPauseModel>
}
