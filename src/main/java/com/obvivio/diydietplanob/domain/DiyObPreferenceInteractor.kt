/*
 * Forwards onboarding question, submission and flow-detail requests to one lazily created
 * DiyOnboardingApi. It also records a chosen flow id in a StatusModels instance owned by this
 * interactor. Only updateFlowId touches local storage; every other method returns the api's
 * reactive result unchanged.
 */
package com.obvivio.diydietplanob.domain

import storage.StatusModels

import com.obvivio.diydietplanob.data.api.DiyOnboardingApi

import contracts.WaterEntry

import io.reactivex.a_2
import io.reactivex.z_2

import models.OnboardingFlowResponse
import models.OnboardingPlanRequest
import models.QuestionInfoResponse

class DiyObPreferenceInteractor : WaterEntry {

    private val flowStore = StatusModels()

    private val remoteService by lazy { DiyOnboardingApi() }

    private fun getApi(): DiyOnboardingApi {
        return remoteService
    }

    override fun getQuestionInfo(questionInfoId: Int): z_2<QuestionInfoResponse> {
        return getApi().getQuestionInfo(questionInfoId)
    }

    override fun submitOnboardingData(body: OnboardingPlanRequest): a_2 {
        return getApi().submitOnboardingData(body)
    }

    override fun updateFlowId(flowId: Int) {
        flowStore.updateFlowId(flowId)
    }

    override fun getFlowDetails(flowId: Int): z_2<OnboardingFlowResponse> {
        // remoteService here is the same lazy instance that getApi returns.
        return remoteService.getFlowDetails(flowId)
    }
}
