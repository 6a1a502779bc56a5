/*
 * Collects static helpers for questionnaire screens: styled radio button and checkbox factories, a
 * question-style test and an inclusive numeric bound check. It also holds two Rx pipelines. One
 * fetches a questionnaire, stores the body in FenlalioPreference and reports the outcome with a
 * QuestionnaireStatusEvent. The other merges a user's saved questions with their answers.
 * isSuccess is set to true only when the HTTP response is successful; any error or unsuccessful
 * status publishes the event without it.
 */
package com.obvivio.basic.questionnaire

import android.content.Context
import android.content.res.ColorStateList
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.direct_conversion.FenlalioPreference
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.QuestionExtraInfo
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuestionnaireResponse
import ui.OptionViewHelper
import io.reactivex.Single
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import reactive.RxSchedulers
import retrofit2.Response
import events.QuestionnaireStatusEvent

class QuestionnaireUtils: OptionViewHelper() {
    companion object {
        /**
         * A single-entry list whose only colour is optionTint, shared by both button factories.
         */
        private fun createTintList(context: Context): ColorStateList {
            return ColorStateList(
                arrayOf(intArrayOf(ContextCompat.getColor(context, R.color.optionTint))),
                intArrayOf(ContextCompat.getColor(context, R.color.optionTint))
            )
        }

        /**
         * Returns nothing to the caller; the result is seen only through FenlalioSaveObserver's
         * preference write and status event.
         */
        fun fetchAndSaveQuestionnaire(questionType: Int) {
            QuestionnaireApi.fetchQuestionnaire(questionType)
                .d(RxSchedulers.applySchedulers())

                .subscribe(FenlalioSaveObserver(questionType))
        }

        /**
         * zip waits for both requests and fails if either fails, so there is no partial result.
         */
        fun getQuestionAndAnswers(questionType: Int): Single<ArrayList<Question>> {
            val saved = QuestionnaireApi.getUserQuestions(questionType)
                .d(RxSchedulers.applySchedulers())
            val userAnswers = QuestionnaireApi.getUserAnswers(questionType)
                .d(RxSchedulers.applySchedulers())

            return Single.zip(saved, userAnswers) { t1, t2  ->
                val result = ArrayList<Question>()
                // Keeps every question in its original order and copies fields from the first
                // answer with a matching id. Style 0 takes the text, 1 the option and 2 both,
                // while other styles are added without answer fields copied. For example, three
                // questions with an answer only for the second yield three questions, and only the
                // second one is filled.
                for (q in t1) {
                    for (a in t2) {
                        if (q.questionId == a.question.questionId) {
                            when (q.questionStyle) {
                                0 -> q.answerText = a.answerText
                                1 -> q.selectedOptionId = a.selectedOption.optionId
                                2 -> {
                                    q.selectedOptionId = a.selectedOption.optionId
                                    q.answerText = a.answerText
                                }
                            }
                            break
                        }
                    }
                    result.add(q)
                }
                result
            }
        }

        /**
         * Sizing is 48dp tall with an 8dp top margin and 8dp side padding; for example, a list of
         * four buttons takes 4 × 56dp of height.
         */
        fun createRadioButton(context: Context): RadioButton {
            return RadioButton(context).apply {
                setPadding(BaseUtils.dpToPx(8), 0, BaseUtils.dpToPx(8), 0)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    BaseUtils.dpToPx(48)
                ).apply {
                    setMargins(0, BaseUtils.dpToPx(8), 0, 0)
                }
                TextViewCompat.setTextAppearance(this, R.style.optionTextAppearance)
                setTextColor(ContextCompat.getColorStateList(context, R.color.optionTextColor))
                background = ContextCompat.getDrawable(context, R.drawable.optionBackground)
                buttonTintList = createTintList(context)
            }
        }

        fun createCheckBox(context: Context): CheckBox {
            return CheckBox(context).apply {
                setPadding(BaseUtils.dpToPx(8), 0, BaseUtils.dpToPx(8), 0)
                // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so checkboxes get the
                // same sizing as the radio buttons.
                layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    BaseUtils.dpToPx(48)
                ).apply {
                    setMargins(0, BaseUtils.dpToPx(8), 0, 0)
                }
                TextViewCompat.setTextAppearance(this, R.style.optionTextAppearance)
                setTextColor(ContextCompat.getColorStateList(context, R.color.optionTextColor))
                background = ContextCompat.getDrawable(context, R.drawable.optionBackground)
                buttonTintList = createTintList(context)
            }
        }

        // Question styles that carry a free-text answer.
        fun isTextInputStyle(questionStyle: Int?): Boolean {
            // Null never matches, so a missing style counts as having no text input.
            return questionStyle == 0
                    || questionStyle == 2
                    || questionStyle == 4
        }

        /**
         * Both bounds are inclusive, and a missing bound leaves that side open. -Double.MAX_VALUE
         * is used because Double.MIN_VALUE is the smallest positive value. With min 1 and max 10,
         * the value 10 passes and 10.5 fails; NaN always fails.
         */
        fun isValidNumber(value: Double, extraInfo: QuestionExtraInfo?): Boolean {
            val min = extraInfo?.minValue?.toDouble() ?: -Double.MAX_VALUE
            val max = extraInfo?.maxValue?.toDouble() ?: Double.MAX_VALUE
            return min <= value && value <= max
        }

        /**
         * Publishes exactly one status event per result, tagged with the question type so
         * listeners can tell concurrent fetches apart.
         */
        class FenlalioSaveObserver(private val questionType: Int): ApiObserver<Response<QuestionnaireResponse>>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                QuestionnaireStatusEvent(questionType = questionType).publish()
            }

            override fun onSuccess(response: Response<QuestionnaireResponse>) {
                // Only a 2xx response saves the body, which Retrofit may still give as null, and
                // sets isSuccess.
                if (response.isSuccessful) {
                    FenlalioPreference.lazyInstance.saveSurveyQuizData(response.body())
                    QuestionnaireStatusEvent(
                        questionType = questionType,
                        isSuccess = true
                    ).publish()
                } else {
                    QuestionnaireStatusEvent(questionType = questionType).publish()
                }
            }
        }
    }
}
