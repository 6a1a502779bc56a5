/*
 * Mediates plan-pause data between the network and AndroidCacheStorage. fetchPlanPause serves the
 * cached summary unless a refresh is due or forced, writing successful bodies back to the cache;
 * observePlanPauseState refreshes the profile and then reports the pause state held on it. Pause
 * and resume requests go straight to the API and leave the cached summary unchanged.
 */
package plan.pause

import app.plans.api.PlansApiClient
import com.google.gson.JsonElement
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.helpers.ProfileFetcher
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import pause.model.PauseSummary
import retrofit2.Response

class CacheStorageAdapter(private val plansPausePreference: AndroidCacheStorage) {

    fun observePlanPauseState(forced: Boolean): Single<Int> {
        // The state is read only after the profile fetch completes, so it reflects the refreshed
        // profile; if that fetch fails, the Single errors and no state is emitted.
        return ProfileFetcher.fetchProfileCompletable(false, forced)
            .andThen(SingleSource<Int> { observer ->
                emitState(
                    observer
                )
            })
    }

    private fun emitState(observer: SingleObserver<in Int>) {
        observer.onSuccess(getPlanPauseState2())
    }

    fun fetchPlanPause(forced: Boolean): Single<Response<PauseSummary>> {
        return if (plansPausePreference.shouldRefresh() || forced) {
            PlansApiClient.fetchPlanDetails()
                .map { response ->
                    if (response.isSuccessful) {
                        // A successful response with a null body clears the cache, because
                        // savePlanPauseData treats null as removal; failed responses leave the
                        // cache as it was.
                        plansPausePreference.savePlanPauseData(response.body())
                    }
                    response
                }
        } else {
            // defer postpones the preference read until subscription; a missing cache still comes
            // back as a successful Response with a null body.
            Single.defer {
                Single.just(Response.success(plansPausePreference.getPlanPauseData()))
            }
        }
    }


    fun requestPausePlan(
        currentDate: String,
        planPauseReason: String
    ): Single<Response<JsonElement>> {
        return PlansApiClient.pausePlan(currentDate, planPauseReason)
    }

    fun requestResumePlan(): Single<Response<JsonElement>> {
        return PlansApiClient.resumePlan()
    }

    // Known pause states pass through; anything else maps to 4.
    fun getPlanPauseState2(): Int {
        // Reads the profile held in memory, which observePlanPauseState refreshes before calling
        // here.
        return when (ObvivioApp.getInstance().profile.planPauseState) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> {
                4
            }
        }
    }
}
