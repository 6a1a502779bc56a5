/*
 * Scores a survey quiz and decides when direct-conversion actions fire. Quiz questions come from
 * SurveyQuizPreference. openRecommendedPlan sums the chosen answers' scores against the maximum
 * possible score and passes both to RecommendedPlanActivity. calculateScore weights and scales a
 * score to a 0–10 value, which getScoreMessages and getMatchingPlans turn into text and plans.
 * Trigger counts are kept in DirectConversionPreferences under "app_launch", "food_log" and
 * "workout_log": syncDirectConversionData writes them, getSyncData reads them back, and
 * shouldTriggerAction compares a current count with the stored one.
 */
package com.obvivio.basic.direct_conversion

import android.text.TextUtils
import app.questionnaire.TriggerAction
import app.questionnaire.TriggerCounts
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.plans.model.PlansV3EachPlan
import com.obvivio.basic.plans.model.QuizInfo
import com.obvivio.basic.plans.persistance.CategoryPlansPreference
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuizConfig
import java.util.Calendar

object QuizSession {
    /**
     * Falls back to the defaultQuizName string resource when the stored quiz data or any link down
     * to quizName is null.
     */
    val quizTitle: String
        get() = SurveyQuizPreference.getInstance()
            .surveyQuizData
            ?.questionTypeMeta
            ?.config
            ?.quizName
            ?: ObvivioApp.getInstance().getString(R.string.defaultQuizName)

    /**
     * Gives the maximum possible score by adding every option score of every question, so options
     * scoring 1, 2 and 3 add 6; a null list gives 0.
     */
    private fun List<Question>?.sumQuestionScores(): Int {
        return (this?.sumOf { it.options.sumOf { it.score } } ?: 0)
    }

    /**
     * Gives the achieved score from the selected options only; a null array, a null answer or a
     * null option list each count as 0.
     */
    private fun Array<out Answer?>?.sumAnswerScores(): Int {
        return (this?.sumOf { it?.options?.sumOf { it.score } ?: 0 } ?: 0)
    }

    /**
     * Keeps only questions whose displayType is 1, and returns null when no quiz data is stored.
     */
    fun getMainQuestions(): List<Question>? {
        return SurveyQuizPreference.getInstance()
            .surveyQuizData
            ?.questionsInfo
            ?.filter { it.displayType == 1 }
    }

    fun openRecommendedPlan(
        fenlalioActivity: FenlalioActivity,
        questionsInfo: List<Question>?,
        selectedAnswer: Array<Answer?>?,
        quizType: Int
    ) {
        RecommendedPlanActivity.start(
            fenlalioActivity,
            selectedAnswer.sumAnswerScores(),
            questionsInfo.sumQuestionScores(),
            quizType
        )
        // The calling activity is closed right after the result screen is started.
        fenlalioActivity.finish()
    }

    fun syncDirectConversionData(directConversionSyncData: TriggerCounts?) {
        // A null payload leaves all three stored counts unchanged.
        if (directConversionSyncData == null) return
        val prefs = DirectConversionPreferences.getInstance()
        with(directConversionSyncData) {
            prefs.saveActionCount(
                "app_launch",
                appLaunchLastTriggerCount
            )
            prefs.saveActionCount(
                "food_log",
                foodLogLastTriggerCount
            )
            prefs.saveActionCount(
                "workout_log",
                workoutLogLastTriggerCount
            )
        }
    }

    fun getSyncData(): TriggerCounts {
        val pref = DirectConversionPreferences.getInstance()
        return TriggerCounts(
            pref.getActionCount("app_launch"),
            pref.getActionCount("food_log"),
            pref.getActionCount("workout_log")
        )
    }

    /**
     * Returns true only when the count crosses the threshold since the last recording. Example:
     * with a trigger of 5, last 3 and current 5 it fires; with last 5 it does not, since the
     * threshold was already reached; with current 4 it does not.
     */
    fun isActionThresholdReached(
        actionTriggerCount: Int,
        lastCount: Int,
        currentActionCount: Int
    ): Boolean {
        return when {
            // a trigger count of -1 never triggers
            actionTriggerCount == -1 -> false
            lastCount >= actionTriggerCount -> false
            currentActionCount >= actionTriggerCount -> true
            else -> false
        }
    }

    /**
     * Age and BMI weightages are added only when their limits are met, but the denominator always
     * includes both. Example: score 12, maxScore 20, weightages 3 and 2, age over the limit and
     * BMI under it gives (15 × 10) / 25 = 6.0 before rounding.
     */
    fun calculateScore(
        score: Int,
        maxScore: Int,
        config: QuizConfig
    ): Double {
        val profile = ObvivioApp.getInstance().profile
        return ObvivioUtils.roundToSingleDecimals(
            (score.let {
                if (profile.ageIntWithoutDoB >= config.ageLimit) {
                    it + config.ageWeightage
                } else {
                    it
                }
            }.let {
                if (profile.bmi >= config.bmiLimit) {
                    it + config.bmiWeightage
                } else {
                    it
                }
            } * 10.0) / (maxScore + config.ageWeightage + config.bmiWeightage)
        )
    }

    fun sendDirectTargetingEvent(triggerValue: String, deeplinkValue: String) {
        val properties = HashMap<String, Any>(2).apply {
            put("trigger", triggerValue)
            // The deeplink is sent without its scheme.
            put("deeplink", UrlUtils.removeSchemaFromDeeplink(deeplinkValue))
        }

        CleverTapUtils2.sendEventWithMap("direct_targeting", properties)
    }

    fun shouldTriggerAction(
        actionType: String,
        actionData: TriggerAction?,
        currentActionCount: Int
    ): Boolean {
        // Null action data never triggers; otherwise the stored count for actionType is used as
        // the last count.
        if (actionData == null) return false
        return isActionThresholdReached(
            actionData.count,
            DirectConversionPreferences.getInstance().getActionCount(actionType),
            currentActionCount
        )
    }

    /**
     * Fetches the target segment via [SettingsApi] if not already fetched
     * or an update of the data is required.
     */
    @JvmStatic
    fun fetchTargetSegmentIfStale() {
        // A fetch also needs a non-empty target segment. The stored update date is compared with
        // today's day of month only.
        val shouldFetch = with(ProfileExtrasPref.getInstance()) {
            !TextUtils.isEmpty(getTargetSegment()) && (with(DirectConversionPreferences.getInstance()) {
                getTargetSegmentInfoJson() == null || getInfoUpdateDate() != DateUtils2.getCalendar()
                    .get(Calendar.DAY_OF_MONTH)
            })
        }

        if (shouldFetch) {
            SettingsApi.fetchConfigSettings("target_segment_info")
        }
    }

    fun getScoreMessages(score: Double, config: QuizConfig): List<String> {
        val context = ObvivioApp.getInstance()
        // Boundary scores go to the first matching branch, so 3.0 is low and 7.0 is medium. Scores
        // below 0, above 10 or NaN fall through to the high message. The list is always title then
        // content.
        val message = when {
            score in 0.0..3.0 -> arrayOf(
                context.getString(R.string.lowScoreTitle),
                config.lowScoreContent
            )

            score in 3.0..7.0 -> arrayOf(
                context.getString(R.string.mediumScoreTitle),
                config.mediumScoreContent
            )

            score in 7.0..10.0 -> arrayOf(
                context.getString(R.string.highScoreTitle),
                config.highScoreContent
            )

            else -> arrayOf(context.getString(R.string.highScoreTitle), config.highScoreContent)
        }
        return message.asList()
    }

    fun getQuizInfo(plan: PlansV3EachPlan?, quizType: Int): QuizInfo? {
        // quizInfo is keyed by quizType as a string, and an empty map gives null.
        return plan?.info?.quizInfo?.takeIf { it.isNotEmpty() }?.get(quizType.toString())
    }

    fun getMatchingPlans(score: Double, quizType: Int): List<PlansV3EachPlan> {
        val matchingPlans = mutableListOf<PlansV3EachPlan>()
        val plans = CategoryPlansPreference.instance.getCategoryPlans()
        plans?.categoryPlans?.forEach { category ->
            category.plans?.forEach { plan ->
                getQuizInfo(plan, quizType)?.let { quizInfo ->
                    if (quizInfo.minScore <= score && score < quizInfo.maxScore) {
                        matchingPlans.add(plan)
                    }
                }
            }
        }
        return matchingPlans
    }
}
