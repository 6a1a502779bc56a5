/*
 * Implements FenlalioRepository as a thin layer: quiz configuration, variant and status calls go
 * to the welcome-back API, question fetches and answer posts go to the fenlalio API, and two
 * methods read local preferences instead of the network. The class keeps no state of its own, so
 * each result or error comes straight from the injected service or preference store.
 */
package fenlalio

import app.factory.FenlalioApi
import app.fenlalio.FenlalioRepository
import app.welcomeback.WelcomeBackApi
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.AppPreferences
import com.obvivio.fenlalio_data.model.FenlalioQuestion
import app.fenlalio.request.AnswerRequest
import welcomeback2.UserTargetSegmentResponse
import welcomeback2.BookConsultationResponse
import welcomeback2.WelcomeBackInfoResponse

/**
 * Passes quiz calls to the welcome-back and fenlalio APIs and reads local preferences.
 */
class FenlalioRepositoryImpl(
    private val remoteService: WelcomeBackApi,
    private val fenlalioRemoteService: FenlalioApi,
    private val hmePref: BaseHmePref,
    private val profile: AppPreferences
) : FenlalioRepository {

    override suspend fun fetchQuizConfig(userType: String): BookConsultationResponse {
        return remoteService.fetchBookingConsultation(userType)
    }

    override suspend fun fetchQuizVariant(
        userType: String,
        variant: String
    ): WelcomeBackInfoResponse {
        return remoteService.fetchWelcomeBackInfo(userType, variant)
    }

    override fun clearCache() {
        hmePref.clearObDashboardOverride()
    }

    /**
     * Returns true only when a phone number is stored; null and empty strings both count as
     * absent.
     */
    override fun hasPendingData(): Boolean {
        val phone = profile.getPhoneNumber()
        return !phone.isNullOrEmpty()
    }

    override suspend fun fetchQuizStatus(): UserTargetSegmentResponse {
        return remoteService.fetchTargetSegment()
    }

    override suspend fun fetchQuestions(questionType: Int): List<FenlalioQuestion> {
        return fenlalioRemoteService.fetchQuestions(questionType)
    }

    override suspend fun postAnswers(body: AnswerRequest) {
        fenlalioRemoteService.submitAnswer(body)
    }
}
