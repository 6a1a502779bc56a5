package plan.api

import com.google.gson.JsonElement as k
import io.reactivex.Single as b0_2
import pause.model.PauseSummary
import plan.pause.CacheStorageAdapter
import retrofit2.Response

/**
 * Pass-through to CacheStorageAdapter; the forced flags are handed on unchanged.
 */
class PageCache(private val planStateRepository: CacheStorageAdapter) {

    fun getPlanStatusCode(forced: Boolean): b0_2<Int> {
        return planStateRepository.observePlanPauseState(forced)
    }

    fun getPlanStateResponse(forced: Boolean): b0_2<Response<PauseSummary>> {
        return planStateRepository.fetchPlanPause(forced)
    }

    fun getPlanStateValue(): Int {
        return planStateRepository.getPlanPauseState2()
    }

    fun pausePlan(currentDate: String?, planPauseReason: String?): b0_2<Response<k>> {
        return planStateRepository.requestPausePlan(currentDate.orEmpty(), planPauseReason.orEmpty())
    }

    /**
     * Despite the name, this sends requestResumePlan.
     */
    fun getPlanPauseStatus(): b0_2<Response<k>> =
        planStateRepository.requestResumePlan()
}
