/*
 * Passes questionnaire API calls through the question use case. Questionnaires are fetched and
 * answers are posted, while fetched fenlalio answers are copied into WorkoutSetPreference before
 * being passed on.
 */
package com.obvivio.basic.brisaRia.domain

import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuestionnairePostData
import com.obvivio.questionnaire_data.models.UserAnswer
import io.reactivex.Completable
import io.reactivex.Single
import workoutusecases.WorkoutQuestionUseCase

class WorkoutQuestionAndFeedbackInteractor : WorkoutQuestionUseCase {
    override fun submitAnswers(
        userId: Int,
        questionType: Int,
        answer: List<@JvmSuppressWildcards QuestionnairePostData>,
    ): Completable {
        // The answers are posted first and the fenlalio answers are then refetched to refresh local
        // preferences. The refetched list is discarded, but a failed refetch still fails the
        // Completable.
        return QuestionnaireApi.postAnswers(userId, answer).andThen(fetchFenlalioAnswers(questionType)).ignoreElement()
    }

    override fun getQuestionnaire2(questionType: Int): Single<List<@JvmSuppressWildcards Question>> {
        return QuestionnaireApi.getQuestionnaire(questionType)
    }

    /**
     * On each successful fetch, the option texts (in list order) and the full answers are written
     * to preferences and committed with applyChanges. The unchanged list is then emitted. An empty
     * list stores empty values.
     */
    fun fetchFenlalioAnswers(questionType: Int): Single<List<UserAnswer>> {
        return QuestionnaireApi.getFenlalioAnswers(questionType).map { userAnswerList ->
            val answerTexts = ArrayList<String>()
            answerTexts.addAll(userAnswerList.map { it.option.text })
            WorkoutSetPreference().putAnswers(answerTexts).putFenlalioAnswers(userAnswerList).applyChanges()
            userAnswerList
        }
    }
}
