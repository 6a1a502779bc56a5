/*
 * Contract for fetching low-cost plans, reading two feature flags and keeping web-payment state,
 * implemented by LowCostRepositoryImpl and consumed by LowCostPlanInteractor.
 */
package snap.lowcost

import com.obvivio.basic.low_cost_plan.model.LowCostPlansResponse
import io.reactivex.Single

internal interface LowCostRepository {
    fun fetchLowCostPlans(ucbEnabled: Boolean): Single<LowCostPlansResponse>

    fun getWebPaymentTimestamp(): Long

    fun isFcEnabled(): Boolean

    fun isUcbEnabled(): Boolean

    fun isWebPaymentSuccess(): Boolean

    fun markWebPaymentShown()

    fun setWebPaymentSuccess(success: Boolean?)
}
