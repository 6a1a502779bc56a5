/*
 * Wraps plan-pause operations: refreshing the pause state from the user profile, reading pause
 * details either from local storage or from the network, and sending pause and resume requests.
 * Both syncPlanPauseState and mapPlanPauseState read the pause state from the app-wide profile.
 * getPlanPauseData writes into the injected storage that it reads from later.
 */
package com.obvivio.basic.plans.state.data

import app.plans.api.PlansApiClient
import com.google.gson.JsonElement
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.helpers.ProfileFetcher
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import pause.model.PauseSummary
import plan.pause.AndroidCacheStorage
import retrofit2.Response

class PlanStateRepository(private val plansPausePreference: AndroidCacheStorage) {

    fun syncPlanPauseState(forced: Boolean): Single<Int> {
        // The mapping sits in a SingleSource that is subscribed only after the profile fetch
        // completes, so it reads the profile after that fetch; if the fetch fails, the mapping
        // never runs and the error is emitted instead.
        return ProfileFetcher.fetchProfileCompletable(false, forced)
            .andThen(
                SingleSource { emitter: SingleObserver<in Int> ->
                    emitter.onSuccess(mapPlanPauseState())
                }
            )
    }

    fun getPlanPauseData(forced: Boolean): Single<Response<PauseSummary>> {
        // The network is hit only when the stored data is due for a refresh or the call is forced;
        // otherwise the stored data is returned without a request.
        return if (plansPausePreference.shouldRefresh() || forced) {
            PlansApiClient.fetchPlanDetails()
                .map { response ->
                    if (response.isSuccessful) {
                        // Only successful responses are stored, so a failed request passes through
                        // unchanged and leaves the previously stored data in place.
                        plansPausePreference.savePlanPauseData(response.body())
                    }
                    response
                }
        } else {
            // Deferring delays the read of stored data until subscription, rather than reading it
            // when this method is called.
            Single.defer {
                Single.just(
                    Response.success(plansPausePreference.getPlanPauseData())
                )
            }
        }
    }

    fun mapPlanPauseState(): Int {
        // Known states 1-3 pass through; anything else maps to 4.
        return when (ObvivioApp.getInstance().profile.planPauseState) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 4
        }
    }

    /**
     * Both arguments are passed to the API as given, null included.
     */
    fun requestPausePlan(currentDate: String?, planPauseReason: String?): Single<Response<JsonElement>> {
        return PlansApiClient.pausePlan(currentDate, planPauseReason)
    }

    fun requestResumePlan(): Single<Response<JsonElement>> {
        return PlansApiClient.resumePlan()
    }
}
