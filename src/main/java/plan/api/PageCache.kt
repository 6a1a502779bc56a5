/*
 * A thin wrapper that forwards plan pause and resume calls to a storage adapter. It adds no state
 * or logic of its own beyond defaulting nullable arguments.
 */
package plan.api

import com.google.gson.JsonElement
import io.reactivex.Single
import pause.model.PauseSummary
import plan.pause.CacheStorageAdapter
import retrofit2.Response

class PageCache(private val planStateRepository: CacheStorageAdapter) {

    /**
     * The forced flag is passed through unchanged. The adapter decides whether it means skipping
     * cached data.
     */
    fun getPlanStatusCode(forced: Boolean): Single<Int> {
        return planStateRepository.observePlanPauseState(forced)
    }

    fun getPlanStateResponse(forced: Boolean): Single<Response<PauseSummary>> {
        return planStateRepository.fetchPlanPause(forced)
    }

    fun getPlanStateValue(): Int {
        return planStateRepository.getPlanPauseState2()
    }

    fun pausePlan(currentDate: String?, planPauseReason: String?): Single<Response<JsonElement>> {
        // A null date or reason is sent as an empty string rather than null.
        return planStateRepository.requestPausePlan(currentDate.orEmpty(), planPauseReason.orEmpty())
    }

    /**
     * Despite the getter-style name, this returns the adapter's resume-plan request.
     */
    fun getPlanPauseStatus(): Single<Response<JsonElement>> =
        planStateRepository.requestResumePlan()
}
