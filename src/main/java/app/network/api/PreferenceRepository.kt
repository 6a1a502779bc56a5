/*
 * Wraps two Retrofit PreferenceService instances, one on the authorized API adapter and one on its
 * V2 counterpart, each built on first use and then reused. Config lookups go through the V2
 * service and wrap the single key in a ConfigPostBody, while the flow, question, summary and
 * submit calls use the first service.
 */
package app.network.api

import app.onboarding6.DiyObFlowConfigHolder
import app.onboarding6.FlowQuestion2
import app.onboarding6.FlowResponse
import app.onboarding6.FlowSubmitRequest
import app.onboarding6.OnboardingSteps

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.diydietplanob.data.model.FlowSummaryResponse

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

class PreferenceRepository {

    /**
     * Kotlin's lazy synchronizes by default, so concurrent first calls still build one service.
     */
    private val service: Lazy<PreferenceService> = lazy { createService() }

    private val serviceV2: Lazy<PreferenceService> = lazy { createServiceV2() }

    private val getService: PreferenceService
        get() = service.value

    private val getServiceV2: PreferenceService
        get() = serviceV2.value

    fun fetchConfigValue(keyName: String): Single<DiyObFlowConfigHolder> {
        return getServiceV2.fetchAppConfig(ConfigPostBody(listOf(keyName)))
    }

    fun fetchFlow(flowId: Int): Single<FlowResponse> {
        return getService.getFlow(flowId)
    }

    fun fetchFlowSummaries(flowIds: List<Int>): Single<FlowSummaryResponse> {
        return getService.getFlowAnswerSummary(flowIds)
    }

    /**
     * Hits the same endpoint as fetchConfigValue; only the declared return type differs, so the
     * response is parsed as a map of OnboardingSteps.
     */
    fun fetchConfigMap(keyName: String): Single<HashMap<String, OnboardingSteps>> {
        return getServiceV2.fetchAppConfigMap(ConfigPostBody(listOf(keyName)))
    }

    fun fetchQuestionConfig(questionInfoId: Int): Single<FlowQuestion2> {
        return getService.getQuestionConfig(questionInfoId)
    }

    fun submitResponses(body: FlowSubmitRequest): Completable {
        return getService.submitResponses(body)
    }

    companion object {
        private fun createService(): PreferenceService {
            return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(PreferenceService::class.java)
        }

        private fun createServiceV2(): PreferenceService {
            return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(PreferenceService::class.java)
        }
    }
}
