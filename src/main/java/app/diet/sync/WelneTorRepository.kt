/*
 * Contract for loading question config, submitting and fetching flows, and resetting a flow's
 * answered state.
 */
package app.diet.sync

import app.onboarding6.FlowQuestion2
import app.onboarding6.FlowResponse
import app.onboarding6.FlowSubmitRequest
import io.reactivex.Completable
import io.reactivex.Single

interface WelneTorRepository {
    fun getQuestionInfo(questionInfoId: Int): Single<FlowQuestion2>
    fun submitFlow(body: FlowSubmitRequest): Completable
    fun resetFlow(flowId: Int)
    fun observeFlow(flowId: Int): Single<FlowResponse>
}
