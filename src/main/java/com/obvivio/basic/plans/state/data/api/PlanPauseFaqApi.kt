package com.obvivio.basic.plans.state.data.api

import com.obvivio.basic.plans.state.data.model.PlanPauseFaqData
import io.reactivex.Observable
import retrofit2.http.GET

/** The plan pause FAQ (the pause screens' "what happens next" and questions). */
interface PlanPauseFaqApi {

    @GET("payment_membership/pause/faq/")
    fun getPlanPauseFaq(): Observable<PlanPauseFaqData>
}
