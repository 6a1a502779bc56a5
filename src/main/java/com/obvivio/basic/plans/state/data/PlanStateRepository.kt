package com.obvivio.basic.plans.state.data

import com.google.gson.i_2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.helpers.ProfileRefresher
import aw.FaDataGroup
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import mv.DietPlanRepository
import retrofit2.Response
import zv.StatusModels

class PlanStateRepository(private val plansPausePreference: StatusModels) {

    fun syncPlanPauseState(forced: Boolean): Single<Int> {
        // The refresh must complete before the state is read, since the state is read from prefs
        // only after andThen subscribes; a refresh error skips the read and fails the Single.
        return ProfileRefresher.refresh(false, forced)
            .andThen(
                SingleSource { emitter: SingleObserver<in Int> ->
                    emitter.onSuccess(mapPlanPauseState())
                }
            )
    }

    fun getPlanPauseData(forced: Boolean): Single<Response<FaDataGroup>> {
        // The network is hit only when paused or forced; otherwise the stored status is returned
        // without a request.
        return if (plansPausePreference.isPaused() || forced) {
            DietPlanRepository.fetchPlanPauseData()
                .map { response ->
                    if (response.isSuccessful) {
                        // Only successful bodies are saved, so a failed response leaves the stored
                        // data as it was.
                        plansPausePreference.savePlanPauseData(response.body())
                    }
                    response
                }
        } else {
            // Deferred so the stored status is read at subscription time, not when this method is
            // called.
            Single.defer {
                Single.just(
                    Response.success(plansPausePreference.getStatus())
                )
            }
        }
    }

    fun mapPlanPauseState(): Int {
        // Known states 1-3 pass through; anything else maps to 4.
        return when (ObvivioApp.getInstance().prefs.planPauseState) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 4
        }
    }

    fun requestPausePlan(currentDate: String?, planPauseReason: String?): Single<Response<i_2>> {
        return DietPlanRepository.pausePlan(currentDate, planPauseReason)
    }

    fun requestResumePlan(): Single<Response<i_2>> {
        return DietPlanRepository.resumePlan()
    }
}
