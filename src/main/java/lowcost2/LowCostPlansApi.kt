/*
 * Retrofit endpoint that fetches low-cost plans as an RxJava Single, sending the boolean as the
 * ucb_enabled query parameter.
 */
package lowcost2

import com.obvivio.basic.low_cost_plan.model.LowCostPlansResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface LowCostPlansApi {
    @GET("low_cost/plans")
    fun fetchLowCostPlans(
        @Query("ucb_enabled") ucbEnabled: Boolean
    ): Single<LowCostPlansResponse>
}
