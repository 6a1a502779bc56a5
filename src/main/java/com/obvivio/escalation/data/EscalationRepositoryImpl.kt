/*
 * Implements the quiz repository over two remote APIs and a data syncer. Questions are fetched by
 * quiz id and each answer is posted as its own request. Finishing only waits for the syncer.
 * Screen content is fetched by name and parsed into the escalation screen model with Gson.
 */
package com.obvivio.escalation.data

import com.google.gson.Gson
import com.obvivio.base.utils.DataSyncer
import com.obvivio.base.utils.FaSessionUtils
import com.obvivio.fenlalio_data.model.FenlalioOption
import com.obvivio.fenlalio_data.model.FenlalioQuestion
import diet.escalation.CpDietPlanEscalationScreenContent
import app.factory.FenlalioApi
import app.fenlalio.request.AnswerRequest
import app.jalledor.FenlalioRepository
import app.elrevik.JourneyApi
import app.elrevik.UserScreenContentPostBody

/**
 * Fenlalio repository backed by remote services: questions and answers go through the fenlalio API,
 * and the final screen content is read from the journey API.
 */
class EscalationRepositoryImpl(
    private val gson: Gson,
    private val fenlalioRemoteService: FenlalioApi,
    private val userRemoteService: JourneyApi,
    private val faDelegate: DataSyncer,
) : FenlalioRepository {
    override suspend fun getQuestions(quizId: Int): List<FenlalioQuestion> =
        fenlalioRemoteService.fetchQuestions(quizId)

    override suspend fun submitAnswer(
        questionId: Int,
        option: FenlalioOption,
    ) {
        // The request takes a list of options, so the single chosen option is wrapped in a
        // one-element list.
        fenlalioRemoteService.submitAnswer(AnswerRequest(questionId, listOf(option)))
    }

    override suspend fun finishQuiz() {
        // Nothing is sent to the quiz API here; the call suspends until the syncer reports its
        // sync is done.
        FaSessionUtils.awaitSync(faDelegate)
    }

    override suspend fun getScreenState(screenName: String): CpDietPlanEscalationScreenContent? {
        val request = UserScreenContentPostBody.of(screenName)
        val response = userRemoteService.fetchScreenContent(request)
        // The response is keyed by screen name, and the content sits under the same name that was
        // requested.
        val element = response.get(screenName)
        val state = gson.fromJson(element, CpDietPlanEscalationScreenContent::class.java)
        return state
    }
}
