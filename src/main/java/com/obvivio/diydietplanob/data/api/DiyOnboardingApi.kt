package com.obvivio.diydietplanob.data.api

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.diydietplanob.data.model.FlowSummaryResponse
import io.reactivex.Completable
import io.reactivex.z_2
import java.util.HashMap
import x60.DiyOnboardingService
import x60.KeyNamesRequest
import y60.FlowDetailsResponse
import y60.KeyDetail
import y60.KeyDetailsResponse
import y60.OnboardingSubmitBody
import y60.QuestionInfoResponse

class DiyOnboardingApi {

    /**
     * Using Authorized Retrofit Adapter V2 for API calls in DIY Diet Plan Onboarding module.
     */
    private val apiServiceV2: DiyOnboardingService by lazy {
        // Key lookups go through the V2 adapter; flows, questions and submission use the V1
        // adapter below.
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(DiyOnboardingService::class.java)
    }

    /**
     * Using Authorized Retrofit Adapter V1 for API calls in DIY Diet Plan Onboarding module.
     */
    private val apiServiceV1: DiyOnboardingService by lazy {
        // A separate lazy instance, so each adapter is built only when one of its calls is first
        // made.
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(DiyOnboardingService::class.java)
    }

    /**
     * Fetches the key(s) details from server.
     *
     * @param keyName keyName passed to fetch details
     *
     * @return [z_2] that will emit a [KeyDetailsResponse] object
     */
    fun fetchKeyDetails(keyName: String): z_2<KeyDetailsResponse> {
        // A single key name is wrapped in a one-element list because the request carries a list of
        // names.
        return apiServiceV2.fetchKeyDetails(KeyNamesRequest(listOf(keyName)))
    }

    /**
     * Fetches the flow details from server.
     *
     * @param flowId flowId passed to fetch details
     *
     * @return [z_2] that will emit a [FlowDetailsResponse] object
     */
    fun getFlowDetails(flowId: Int): z_2<FlowDetailsResponse> {
        return apiServiceV1.getFlowDetails(flowId)
    }


    /**
    * Fetches flow summaries corresponding to given flowIds from server.
    *
    * @param flowIds list of flow ids
    *
    * @return [z_2] that will emit a [FlowSummaryResponse] object
    */
    fun getFlowSummaries(flowIds: List<Int>): z_2<FlowSummaryResponse> {
        // The whole id list goes out in one call; an empty list is passed through unchanged.
        return apiServiceV1.getFlowSummaries(flowIds)
    }

    /**
     * Fetches the key(s) details from server.
     *
     * @param keyName keyName passed to fetch details
     *
     * @return [z_2] that will emit a map of [KeyDetail] objects
     */
    fun fetchKeyMap(keyName: String): z_2<HashMap<String, KeyDetail>> {
        // Same one-element request as fetchKeyDetails, but the response is read as a map of key
        // names to details.
        return apiServiceV2.fetchKeyMap(KeyNamesRequest(listOf(keyName)))
    }

    /**
     * Fetches the question info details from server.
     *
     * @param questionInfoId questionInfoId passed to fetch details
     *
     * @return [z_2] that will emit a [QuestionInfoResponse] object
     */
    fun getQuestionInfo(questionInfoId: Int): z_2<QuestionInfoResponse> {
        return apiServiceV1.getQuestionInfo(questionInfoId)
    }

    /**
     * Submits onboarding data to the server.
     *
     * @param body The data to submit.
     *
     * @return [Completable] that will emit onError if posting answers fails
     */
    fun submitOnboardingData(body: OnboardingSubmitBody): Completable {
        // Errors reach the caller through onError on the Completable, not as thrown exceptions.
        return apiServiceV1.submitOnboardingData(body)
    }

}
