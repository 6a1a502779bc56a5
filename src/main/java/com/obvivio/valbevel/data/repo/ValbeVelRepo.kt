/*
 * Forwards each call to one lazily created ValbeVelApi and returns its RxJava Single unchanged,
 * adding no caching or error handling.
 */
package com.obvivio.valbevel.data.repo

import com.obvivio.valbevel.data.model.ValbeVelQuestion
import com.obvivio.valbevel.data.remote.ValbeVelApi
import io.reactivex.Single
import planmodel.PlanRecoFeedback
import planmodel.PlanRecoOptions
import planmodel.PlanRecoStatus

class ValbeVelRepo {
    /**
     * ValbeVelApi is created lazily on the first call, and every later call reuses the same
     * instance.
     */
    private val apiServiceLazy = lazy { ValbeVelApi() }
    private val apiService: ValbeVelApi
        get() = apiServiceLazy.value

    fun getValbeVelQuestions(): Single<ValbeVelQuestion> = apiService.getDefaultQuestion()

    /**
     * The return type is inferred from getValbeVelSummary, since none is declared here.
     */
    fun getRecoSummary() = apiService.getValbeVelSummary()

    /**
     * The questionType is passed through as is; no range check happens here.
     */
    fun getQuestionByType(questionType : Int) : Single<ValbeVelQuestion>{
        return apiService.getQuestion(questionType)
    }

    fun getValbeVelOptions() : Single<PlanRecoOptions>{
        return apiService.getValbeVelConfig()
    }

    fun getValbeVelFeedback(): Single<PlanRecoFeedback> = apiService.getValbeVelV3Data()

    fun getValbeVelStatus(): Single<PlanRecoStatus> = apiService.getAnswers()

    /**
     * Sends the question to saveQuestion and emits whatever question the API returns.
     */
    fun updateQuestion(question : ValbeVelQuestion) : Single<ValbeVelQuestion>{
        return apiService.saveQuestion(question)
    }
}
