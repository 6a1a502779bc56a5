/*
 * Supplies per-screen feedback config and questionnaires from the copies cached in
 * FeedbackPreference. It calls the settings and questionnaire APIs only when the preference
 * reports that a refresh is required. Network results are written back to the preference inside
 * map, so the cache updates as the Single emits. Answers go straight to the API. Counts,
 * timestamps and reset delegate to the preference.
 */
package com.obvivio.basic.feedback.domain

import com.obvivio.base.rx.ApiResult as Resource
import com.obvivio.basic.feedback.data.FeedbackPreference
import com.obvivio.basic.feedback.data.model.FeedbackConfigData
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuestionnairePostData
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

class FeedbackRepository(private val feedbackPreference: FeedbackPreference) {

    fun getFeedbackConfigForScreen(screen: String): Single<Resource<FeedbackConfigData>> {
        // The refresh check runs when this method is called, not when the returned Single is
        // subscribed. The cached branch reads the preference lazily through defer.
        return if (feedbackPreference.isConfigRefreshRequired()) {
            SettingsApi.getConfigSettings("screen_feedback")
                .map { configSettingsData: ConfigSettingsData ->
                    feedbackPreference.saveFeedbackConfig(configSettingsData.screenFeedbackConfig)
                    Resource(configSettingsData.screenFeedbackConfig?.get(screen))
                }
        } else {
            Single.defer { Single.just(Resource(feedbackPreference.getFeedbackConfig(screen))) }
        }
    }

    fun getScreenFeedbackCount(screen: String): Int {
        return feedbackPreference.getScreenFeedbackCount(screen)
    }

    fun getScreenTimestamp(screen: String): Long {
        return feedbackPreference.getScreenTimestamp(screen)
    }

    fun getQuestionnaireForQuestionType(questionType: Int): Single<Response<List<Question>>> {
        return if (feedbackPreference.isQuestionnaireRefreshRequired(questionType)) {
            QuestionnaireApi.getQuestionnaire(questionType)
                .map { questionsResponse: Response<List<Question>> ->
                    if (questionsResponse.isSuccessful && questionsResponse.body() != null) {
                        feedbackPreference.saveQuestionnaire(questionType, questionsResponse.body())
                    }
                    questionsResponse
                }
        } else {
            // Cached questions are wrapped in a 200 Response, so both branches return the same
            // type.
            Single.defer { Single.just(Response.success(feedbackPreference.getQuestionnaire(questionType))) }
        }
    }

    fun submitAnswer(answers: QuestionnairePostData): Completable {
        return QuestionnaireApi.postQuestionnaireResponse(answers)
    }

    fun submitAnswers(answers: List<QuestionnairePostData>): Completable {
        return QuestionnaireApi.postQuestionnaireResponseInBulk(answers)
    }

    fun resetScreenState(screen: String) {
        feedbackPreference.resetScreenState(screen)
    }
}
