/*
 * Gathers the shared pieces behind the questionnaire screens: loading questions, merging saved
 * answers into them, building styled option views, and style and range checks. fetchQuestions
 * starts a request and returns nothing; QuestionFetchObserver stores a successful result in
 * SurveyQuizPreference and then announces the outcome with a QuestionAnsweredEvent.
 * getQuestionsWithAnswers instead returns a Single that pairs the questions with their saved
 * answers and merges them. The check box and radio button builders give both option kinds the same
 * padding, height, text style, background and tint, so the fragments only set text and tag.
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
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.R
import com.obvivio.basic.direct_conversion.SurveyQuizPreference
import com.obvivio.questionnaire_data.api.QuestionnaireApi
import com.obvivio.questionnaire_data.models.QuestionExtraInfo
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuestionnaireAnswer
import com.obvivio.questionnaire_data.models.QuestionsResponse
import app.ui.events.QuestionAnsweredEvent
import io.reactivex.Single
import retrofit2.Response
import app.base.rx.ErrorAwareObserver
import app.media.workout.SchedulerUtils
import ui.OptionViewFactory
import com.obvivio.diyworkoutplan.questionnaire.data.model.ExtraInfo as WorkoutQuestionExtraInfo

/**
 * Every helper sits in the companion object, so callers use them through the class name without an
 * instance.
 */
class QuestionHelper : OptionViewFactory() {

    companion object {

        /**
         * Builds a one-entry tint list whose only color is the optionTint resource.
         */
        private fun createCheckTint(context: Context): ColorStateList {
            val colorEnabled = ContextCompat.getColor(context, R.color.optionTint)
            return android.content.res.ColorStateList(
                arrayOf(
                    intArrayOf(
                        colorEnabled
                    )
                ),
                intArrayOf(colorEnabled)
            )
        }

        /**
         * Copies the user's answers into the questions they belong to
         */
        @Suppress("FunctionName")
        private fun mergeAnswers(
            userQuestions: List<Question>,
            userAnswers: List<QuestionnaireAnswer>
        ): ArrayList<Question> {
            // For each question, the first answer with the same question id is copied in. Type 0
            // takes the descriptive text, type 1 takes the option id as answerNumber, and type 2
            // takes both. Other types are left untouched, as are questions with no answer. The
            // Question objects are changed in place.
            val questions = userQuestions.map { question ->
                for (questionAnswer in userAnswers) {
                    if (question.id != questionAnswer.question.id) {
                        continue
                    }

                    when (question.displayType) {
                        0 -> {
                            question.answerText = questionAnswer.descriptiveAnswer
                        }
                        1 -> {
                            question.answerNumber = questionAnswer.option.id
                        }
                        2 -> {
                            question.answerNumber = questionAnswer.option.id
                            question.answerText = questionAnswer.descriptiveAnswer
                        }
                    }
                    // Scanning stops at the first match, so if two answers carry the same question
                    // id, only the earlier one counts.
                    break
                }

                return@map question
            }

            // Copies the mapped list into an ArrayList to fit the return type; it holds the same
            // Question objects that were passed in.
            return ArrayList<Question>(questions)
        }

        /**
         * The caller gets no handle on the result; the outcome reaches listeners only through the
         * QuestionAnsweredEvent sent by the observer.
         */
        fun fetchQuestions(questionType: Int) {
            QuestionnaireApi
                .getVerboseQuiz(questionType)
                .compose(SchedulerUtils.io())
                .subscribe(QuestionFetchObserver(questionType))
        }

        fun getQuestionsWithAnswers(questionType: Int): Single<ArrayList<Question>> {
            // zip emits only after both requests succeed, and if either fails the returned Single
            // fails and nothing is merged.
            return Single.zip(
                QuestionnaireApi.getQuestions(questionType)
                    .compose(SchedulerUtils.io()),
                QuestionnaireApi.getAnswerDetails(questionType)
                    .compose(SchedulerUtils.io()),
                { q1: List<Question>, q2: List<QuestionnaireAnswer> -> mergeAnswers(q1, q2) }
            )
        }

        fun createCheckBox(context: Context): CheckBox {
            val cb = CheckBox(context)
            // 8 dp is used both for the side padding and for the top margin between options; each
            // option is 48 dp tall.
            val pad = AppUtils2.dpToPx(8)
            cb.setPadding(pad, 0, pad, 0)
            val lp = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                AppUtils2.dpToPx(48)
            )
            lp.setMargins(0, pad, 0, 0)
            cb.layoutParams = lp
            TextViewCompat.setTextAppearance(cb, R.style.optionTextAppearance)
            cb.setTextColor(ContextCompat.getColorStateList(context, R.color.optionTextColor))

            cb.background = ContextCompat.getDrawable(context, R.drawable.optionBackground)
            cb.buttonTintList = createCheckTint(context)
            return cb
        }

        /**
         * Matches createCheckBox except for the layout params type; the result is meant to be
         * added to a RadioGroup.
         */
        fun createRadioButton(context: Context): RadioButton {
            val cb = RadioButton(context)
            val pad = AppUtils2.dpToPx(8)
            cb.setPadding(pad, 0, pad, 0)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils2.dpToPx(48)
            )
            lp.setMargins(0, pad, 0, 0)
            cb.layoutParams = lp
            TextViewCompat.setTextAppearance(cb, R.style.optionTextAppearance)
            cb.setTextColor(ContextCompat.getColorStateList(context, R.color.optionTextColor))

            cb.background = ContextCompat.getDrawable(context, R.drawable.optionBackground)
            cb.buttonTintList = createCheckTint(context)
            return cb
        }

        /**
         * Display types 0, 2 and 4 carry a free-text field. For example, 1 gives false, and so
         * does null.
         */
        fun isTextQuestionStyle(questionStyle: Int?): Boolean {
            return when (questionStyle) {
                0,
                2,
                4 -> true
                else -> false
            }
        }

        fun isInRange(value: Double, extraInfo: QuestionExtraInfo?): Boolean {
            // A missing bound falls back to the extreme double, so an absent limit never rejects a
            // value. Both ends are inclusive: with min 10 and max 20, the value 20 passes and 20.5
            // fails.
            val min = extraInfo?.minValue?.toDouble() ?: -Double.MAX_VALUE
            val max = extraInfo?.maxValue?.toDouble() ?: Double.MAX_VALUE
            return min <= value && value <= max
        }

        /**
         * The same inclusive check for the workout questionnaire, its bounds from that question's
         * extra info.
         */
        fun isInRange(value: Double, extraInfo: WorkoutQuestionExtraInfo?): Boolean {
            val min = extraInfo?.min ?: -Double.MAX_VALUE
            val max = extraInfo?.max ?: Double.MAX_VALUE
            return min <= value && value <= max
        }
    }


}

/**
 * Completes the request started by fetchQuestions and turns every outcome into a
 * QuestionAnsweredEvent for the requested question type.
 */
private class QuestionFetchObserver(private val questionType: Int) :
    ErrorAwareObserver<Response<QuestionsResponse>>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        // A failed request still sends the event, without the success flag, so listeners always
        // hear back.
        QuestionAnsweredEvent(questionType).send()
    }

    override fun onSuccess(response: Response<QuestionsResponse>) {
        // isSuccessful covers only 2xx responses; any other status is sent as a plain event and
        // nothing is stored.
        if (response.isSuccessful) {
            // The body is stored before the event goes out, so a listener that reads the
            // preference on success finds the new data.
            SurveyQuizPreference.getInstance().surveyQuizData = response.body()
            QuestionAnsweredEvent(questionType, true).send()
        } else {
            QuestionAnsweredEvent(questionType).send()
        }
    }
}
