package app.pause.api

import com.obvivio.basic.plan_pause.data.model.PauseSubscriptionFlowData
import io.reactivex.Single
import retrofit2.http.GET
import subscription2.PlanPauseModel

/**
 * Retrofit interface for the plan pause screens: the pause flow content (reasons, days allowed) and
 * the current pause status of the subscription.
 */
interface PauseApi {

    @GET("payment_membership/pause/flow/")
    fun getPauseSubscriptionFlowData(): Single<PauseSubscriptionFlowData>

    @GET("payment_membership/pause/status/")
    fun getPauseStatus(): Single<PlanPauseModel>
}
