/*
 * Builds the returning user's welcome UI model from one quiz-variant fetch on the repository. The
 * landing text is always included; the profile section, weight goal and quiz are each optional and
 * are null when their config is absent. The profile section lists the medical conditions with a
 * leading "none" entry. The quiz is fetched only when a questionnaire config exists, and a failure
 * while loading it yields a null quiz rather than failing the whole model.
 */
package com.obvivio.returninguser.domain

import android.app.Application
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.profile_units.WeightUnit
import com.obvivio.returninguser.presentation.states.WeightGoalState
import app.fenlalio.FenlalioRepository
import app.welcome.MedicalConditionSelection
import app.welcome.ProfileData
import app.welcome.QuizOption
import app.welcome.WelcomeInfoData
import app.welcome.WelcomeQuizData
import app.welcome.WelcomeState
import welcomeback.R
import kotlin.coroutines.cancellation.CancellationException

class GetWelcomeDataUseCase(private val application: Application, private val repository: FenlalioRepository) {

    fun clearCache() = repository.clearCache()

    suspend fun getUserTargetSegment() = repository.fetchQuizStatus().userTargetSegment

    suspend fun getWelcomeData(userType: String, variant: String, userCurrentWeightUnit: WeightUnit): WelcomeState.WelcomeInfoUiModel {
        val parsedVariant = repository.fetchQuizVariant(userType, variant).data
        val spConfig = parsedVariant.questionnaireConfigDetails
        // The questions are requested only when the variant carries questionnaire config, using
        // that config's question type.
        val spQuiz = spConfig?.let { questionnaireConfig -> fetchQuiz(questionnaireConfig.questionType) }
        // The profile section needs both the profile data and the page config; if either is null,
        // profileData is null.
        val profileData = parsedVariant.profileData?.let { profilePageDataConfig ->
            parsedVariant.profilePageConfig?.let {

                val selectedConditions = profilePageDataConfig.selectedMedicalConditions
                // Conditions are matched by tag, not name, so a condition counts as selected when
                // any selected entry shares its tag.
                val totalConditionSelections = profilePageDataConfig.medicalConditions.map { condition ->
                    MedicalConditionSelection(condition.getName(), condition.getTag(), selectedConditions.any { it.getTag() == condition.getTag() })
                }

                ProfileData(it.imageUrl, it.title, it.subtitle, buildList {
                    // The "none" entry is always first and is selected only when nothing else is.
                    // For example, 3 conditions with 0 selected give 4 entries, with only "none"
                    // marked.
                    add(
                        MedicalConditionSelection(
                            application.getString(R.string.wu_none_of_these),
                            "none",
                            selectedConditions.isEmpty()))
                    addAll(totalConditionSelections)
                })
            }
        }

        val welcomeInfo = WelcomeInfoData(
            parsedVariant.landingPageConfig.title,
            parsedVariant.landingPageConfig.subtitle,
            profileData
        )

        // Only the profile data is needed here, so a weight goal can exist even when the profile
        // section above is null.
        val weightGoalState = parsedVariant.profileData?.let { profileData ->
            val currentWeight = profileData.currentWeight
            val targetWeight = profileData.targetWeight
            // A missing target or one below 1.0 falls back to the current weight
            WeightGoalState(application, userCurrentWeightUnit, profileData.idealWeight, currentWeight, targetWeight?.toDouble()?.takeUnless { it < 1.0 } ?: currentWeight)
        }

        return WelcomeState.WelcomeInfoUiModel(
            parsedVariant.isCpUser,
            welcomeInfo,
            weightGoalState,
            spConfig?.introScreenConfig,
            spQuiz,
            parsedVariant.cpEligibilityConfig.eligibleSegments,
            parsedVariant.spEligibilityConfig.eligibleSegments,
            parsedVariant.spEligibilityConfig.deeplink
        )
    }

    /**
     * Any failure other than cancellation while fetching or mapping questions is logged and
     * yields null, so the welcome screen still loads without a quiz.
     */
    private suspend fun fetchQuiz(questionType: Int) = try {
        repository.fetchQuestions(questionType).let { questions ->
            if (questions.isNotEmpty()) {
                // With a single question maxIndex is held at 1, so its progress is 0 rather than
                // 0/0, which would be NaN.
                val maxIndex = questions.lastIndex.coerceAtLeast(1)
                // Progress and "x of n" come from the full list, so a question dropped for null
                // options still takes up its index. For example, 3 questions give progress 0, 0.5
                // and 1.0 and texts "1 of 3" to "3 of 3".
                val quizOptions = questions.mapIndexedNotNull { index, question ->
                    QuizOption(
                        id = question.id,
                        imageUrl = question.imageUrl,
                        title = question.content,
                        index.toFloat().div(maxIndex.toFloat()),
                        progressText = "${index.plus(1)} of ${questions.size}",
                        options = question.options?.map { QuizOption.AnswerOption(it.content, it.id) } ?: return@mapIndexedNotNull null,
                        subtitle = question.subtext)
                }
                WelcomeQuizData(quizOptions)
            } else {
                // An empty question list gives no quiz, the same result as a failure.
                null
            }
        }
    } catch (error: Throwable) {
        // Cancellation is rethrown so that cancelling the calling coroutine is not swallowed as an
        // ordinary failure.
        if (error is CancellationException) throw error
        ErrorLogger.logException(error)
        null
    }
}
