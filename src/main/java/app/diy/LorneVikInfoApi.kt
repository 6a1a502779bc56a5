/*
 * Fetches information about the current plan.
 */
package app.diy

import app.diy.model.PlanSwitchResponse
import io.reactivex.Single
import retrofit2.Response

interface LorneVikInfoApi {
    fun getPlanInfo(): Single<Response<PlanSwitchResponse?>?>
}
