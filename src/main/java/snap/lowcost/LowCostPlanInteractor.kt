/*
 * Forwards calls to LowCostRepository unchanged, except that a plan fetch first asks the
 * repository for the flag sent with the request.
 */
package snap.lowcost

import com.obvivio.basic.low_cost_plan.model.LowCostPlansResponse
import io.reactivex.Single

internal class LowCostPlanInteractor(private val repository: LowCostRepository) {

    /**
     * The flag is read on every call, so a changed flag applies to the next fetch.
     */
    fun getLowCostPlans(): Single<LowCostPlansResponse> = repository.fetchLowCostPlans(repository.isFcEnabled())

    fun getWebPaymentTimestamp(): Long = repository.getWebPaymentTimestamp()

    fun isUcbEnabled(): Boolean = repository.isUcbEnabled()

    fun isWebPaymentSuccess(): Boolean = repository.isWebPaymentSuccess()

    fun setWebPaymentSuccess(success: Boolean?) {
        repository.setWebPaymentSuccess(success)
    }

    fun markWebPaymentShown() {
        repository.markWebPaymentShown()
    }
}
