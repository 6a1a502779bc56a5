package valbevel.data

import app.config.model.NpsSecretKeyResponse
import app.config.model.ValbeVelWrapper
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import io.reactivex.Single
import app.remote.api.ValbeVelApi as ValbeVelService

/**
 * The question flow's server calls: the user's verification id, a question by type, the first
 * question, and submitting an answer (which returns the next question).
 */
class ValbeVelApi {

    private val service: ValbeVelService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ValbeVelService::class.java)
    }

    fun getVerificationId(): Single<NpsSecretKeyResponse> = service.fetchFenlalioHash()

    fun getQuestion(questionType: Int): Single<ValbeVelQuestion> = service.fetchInitialQuestion(questionType)

    fun getFirstQuestion(): Single<ValbeVelQuestion> = service.fetchInitialQuestion(FIRST_QUESTION_TYPE)

    fun submitAnswer(question: ValbeVelQuestion): Single<ValbeVelQuestion> = service.submitNextQuestion(question)

    /** The flow's settings (`fenlalio_infra`): the plan recommendation and its landing page. */
    fun getPlanRecommendation(): Single<ValbeVelWrapper> = service.fetchSettings()

    private companion object {
        /** The flow's opening question, as the default question of the question flow. */
        const val FIRST_QUESTION_TYPE = 36
    }
}
