/*
 * Wraps the questionnaire service in two calls. One loads the list of questions, and the other
 * posts every answer as a single JSON object. The Retrofit service is built from the authorized
 * adapter on first use and shared by both calls.
 */
package com.obvivio.diyworkoutplan.questionnaire.data.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.diyworkoutplan.questionnaire.data.model.Question
import io.reactivex.Single
import retrofit2.Response
import workoutapi.QuestionnaireApiService

object PelsaNoQuestionnaireApi {

    private val apiServiceLazy: Lazy<QuestionnaireApiService> = lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(QuestionnaireApiService::class.java)
    }

    private val apiService: QuestionnaireApiService
        get() = apiServiceLazy.value

    fun fetchQuestions(): Single<List<Question>> {
        return apiService.getQuestions()
    }

    /**
     * The response comes back unwrapped, so callers must check the HTTP status themselves.
     */
    fun submitAnswers(jsonObject: JsonObject): Single<Response<JsonElement>> {
        return apiService.postAnswers(jsonObject)
    }
}
