package com.obvivio.basic.plans.state.domain

import android.app.Application
import app.plans.api.PlansApiClient
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.plans.state.data.api.PlanPauseFaqApi
import com.obvivio.basic.plans.state.data.model.PlanPauseFaqData
import io.reactivex.Observable
import com.google.gson.JsonElement
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.helpers.ProfileFetcher
import io.reactivex.Single
import retrofit2.Response

/**
 * The plan's pause state and the pause and resume requests. The state comes with the profile:
 * 1 to 3 are the server's known states (2 is paused), anything else reads as 4 (unknown).
 */
class PlanStateRepository(application: Application) {

    /**
     * Fetches the profile first (always when forced), then reads the state from it; a failed fetch
     * fails the Single and the state isn't read.
     */
    fun fetchPlanState(force: Boolean): Single<Int> {
        return ProfileFetcher.fetchProfileCompletable(false, force)
            .andThen(Single.fromCallable { cachedPlanState() })
    }

    fun cachedPlanState(): Int {
        return when (ObvivioApp.getInstance().profile.planPauseState) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 4
        }
    }

    /** Pauses the plan until [resumeDate] (yyyy-MM-dd) for [reason]; either may be left out. */
    fun pausePlan(resumeDate: String? = null, reason: String? = null): Single<Response<JsonElement>> {
        return PlansApiClient.pausePlan(resumeDate, reason)
    }

    fun resumePlan(): Single<Response<JsonElement>> {
        return PlansApiClient.resumePlan()
    }

    /** The plan pause FAQ from the server, each call a new request (refresh or not). */
    fun fetchPlanPauseFaq(refresh: Boolean): Observable<ApiResult<PlanPauseFaqData>> {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(PlanPauseFaqApi::class.java)
            .getPlanPauseFaq().map { ApiResult(it) }
    }
}
