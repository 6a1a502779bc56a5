package app.npu.data

import api.PlanRecoRemoteDataSource
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import io.reactivex.Single
import app.config.model.NpsSecretKeyResponse
import app.config.model.PlanDetailsResponse
import app.config.model.ValbeVelWrapper
import app.config.model.ReturningUserData

/**
 * Plan Reco data access; every call is delegated to [PlanRecoRemoteDataSource].
 */
class ValbeVelRepository {

    /**
     * Created lazily on first call; one data source instance then serves every method of this
     * repository.
     */
    private val service: PlanRecoRemoteDataSource by lazy { PlanRecoRemoteDataSource() }

    /**
     * Fetches the initial Plan Reco question.
     *
     * @return A [Single] emitting [ValbeVelQuestion].
     */
    fun fetchQuestions(): Single<ValbeVelQuestion> {
        return service.fetchInitialQuestion()
    }

    /**
     * @return A [Single] emitting [NpsSecretKeyResponse].
     */
    fun fetchSummary(): Single<NpsSecretKeyResponse> {
        // Delegates to fetchFenlalioHash; the emitted type is NpsSecretKeyResponse.
        return service.fetchFenlalioHash()
    }

    /**
     * Fetches the question of the given type.
     *
     * @param questionType The type of the question to retrieve.
     * @return A [Single] emitting [ValbeVelQuestion].
     */
    fun fetchQuestionsByType(questionType: Int): Single<ValbeVelQuestion> {
        return service.fetchQuestion(questionType)
    }

    /**
     * @return A [Single] emitting [ValbeVelWrapper].
     */
    fun fetchTypes(): Single<ValbeVelWrapper> {
        // Delegates to fetchSettings and emits its ValbeVelWrapper unchanged.
        return service.fetchSettings()
    }

    /**
     * Fetches the recommended plans.
     *
     * @return A [Single] emitting [PlanDetailsResponse].
     */
    fun fetchOptions(): Single<PlanDetailsResponse> {
        return service.fetchRecommendedPlans()
    }

    /**
     * Fetches the user's report.
     *
     * @return A [Single] emitting [ReturningUserData].
     */
    fun fetchProgress(): Single<ReturningUserData> {
        return service.fetchUserReport()
    }

    /**
     * Submits the answered question to the server.
     *
     * @param question The question object containing the user's answers.
     * @return A [Single] emitting the next [ValbeVelQuestion].
     */
    fun submitQuestion(question: ValbeVelQuestion): Single<ValbeVelQuestion> {
        return service.submitNextQuestion(question)
    }
}
