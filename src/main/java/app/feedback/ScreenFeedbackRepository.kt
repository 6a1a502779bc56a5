/*
 * Serves screen feedback config and questionnaire questions through FeedbackPreference as a cache.
 * When the preference reports that a fetch is due, the network result is written back to the
 * cache. Otherwise the cached value is returned. Answer posting goes straight to QuestionnaireApi.
 * The shown-count and shown-day accessors and markScreenFeedbackShown read and write the same
 * preference.
 */
package app.feedback

import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.feedback.data.model.FeedbackConfigData
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Question
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

class ScreenFeedbackRepository(private val feedbackPreference: FeedbackPreference) {

    private fun extractScreenFeedback(
        screen: String,
        settings: ConfigSettingsData
    ): OptionalValue<FeedbackConfigData> {
        // The whole config, covering all screens, is cached before the one screen's entry is
        // picked out. The OptionalValue may hold null if the config is null or lacks this screen.
        feedbackPreference.saveFeedbackConfig(settings.screenFeedbackConfig)
        return OptionalValue(settings.screenFeedbackConfig?.get(screen))
    }

    private fun deferScreenFeedback(screen: String): Single<OptionalValue<FeedbackConfigData>> {
        return Single.just(OptionalValue(feedbackPreference.getFeedbackConfig(screen)))
    }

    private fun cacheQuestionsResponse(
        type: Int,
        response: Response<List<Question>>
    ): Response<List<Question>> {
        // Failed responses and empty bodies are passed on untouched and never overwrite the cached
        // questions.
        if (!response.isSuccessful || response.body() == null) {
            return response
        }
        feedbackPreference.saveFeedbackQuestion(type, response.body())
        return response
    }

    private fun deferQuestions(type: Int): Single<Response<List<Question>>> {
        // Cached questions are wrapped as a successful Response, so callers handle cache and
        // network results the same way.
        return Single.just(Response.success(feedbackPreference.getFeedbackQuestion(type)))
    }

    fun getScreenFeedback(screen: String): Single<OptionalValue<FeedbackConfigData>> {
        if (feedbackPreference.shouldFetchFeedbackConfig()) {
            // The map runs after the network result arrives, so the cache is updated only when a
            // subscriber receives the config.
            return SettingsApi.getConfigSettings("screen_feedback")
                .map { settings -> extractScreenFeedback(screen, settings) }
        }
        // Single.defer puts off the preference read until subscription, so a late subscriber sees
        // the current cached value.
        return Single.defer { deferScreenFeedback(screen) }
    }

    fun getQuestions(questionType: Int): Single<Response<List<Question>>> {
        if (feedbackPreference.shouldFetchFeedbackQuestion(questionType)) {
            return QuestionnaireApi.fetchQuestionsResponse(questionType)
                .map { response -> cacheQuestionsResponse(questionType, response) }
        }
        return Single.defer { deferQuestions(questionType) }
    }

    /**
     * Returns the recorded shown count for the screen, as kept by recordFeedbackShown.
     */
    fun getScreenVersion(screen: String): Int {
        return feedbackPreference.getRecentFeedbackShownCount(screen)
    }

    fun getScreenLastUpdated(screen: String): Long {
        return feedbackPreference.getRecentFeedbackShownDay(screen)
    }

    fun postAnswers(answers: Answer): Completable {
        return QuestionnaireApi.postQuestionnaireResponse(answers)
    }

    fun postAnswersInBulk(answers: List<Answer>): Completable {
        return QuestionnaireApi.postQuestionnaireResponseInBulk(answers)
    }

    fun markScreenFeedbackShown(screen: String) {
        feedbackPreference.recordFeedbackShown(screen)
    }
}
