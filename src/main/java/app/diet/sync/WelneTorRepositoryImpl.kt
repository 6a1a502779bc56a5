/*
 * Implements WelneTorRepository by delegating network calls to a PreferenceRepository and keeping
 * the answered flag in DiyObPreferences.
 */
package app.diet.sync

import app.network.api.PreferenceRepository
import app.onboarding6.FlowQuestion2
import app.onboarding6.FlowResponse
import app.onboarding6.FlowSubmitRequest
import io.reactivex.Completable
import io.reactivex.Single
import onboarding.prefs.DiyObPreferences

class WelneTorRepositoryImpl : WelneTorRepository {

    /**
     * The API client is built on the first access through api, not at construction, whereas the
     * preferences object is created eagerly.
     */
    private val lazyApi = lazy {
        createApi()
    }
    private val api: PreferenceRepository get() = lazyApi.value
    private val cache = DiyObPreferences()

    private fun createApi(): PreferenceRepository {
        return PreferenceRepository()
    }

    override fun getQuestionInfo(questionInfoId: Int): Single<FlowQuestion2>  {
        return api.fetchQuestionConfig(questionInfoId)
    }

    override fun submitFlow(body: FlowSubmitRequest): Completable {
        return api.submitResponses(body)
    }

    override fun resetFlow(flowId: Int) {
        // Only clears the stored answered flag and sends no request.
        cache.setFlowAnswered(flowId, false)
    }

    override fun observeFlow(flowId: Int): Single<FlowResponse> {
        return api.fetchFlow(flowId)
    }
}
