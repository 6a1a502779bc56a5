package com.obvivio.basic.direct_conversion

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Question

/**
 * The direct-conversion survey quiz: the stored quiz's main questions, one choice each; once every
 * question is answered, submitting opens the recommended plans for the score
 * ([QuizSession.openRecommendedPlan]). The quiz type comes in the "quiz_type" extra.
 */
class FenlalioActivity : BaseActivity() {

    private var quizType = -1
    private var questions: List<Question> = emptyList()
    private var answers: Array<Answer?> = emptyArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        quizType = intent.getIntExtra(EXTRA_QUIZ_TYPE, -1)
        questions = QuizSession.getMainQuestions().orEmpty()
        // Without stored questions there is nothing to ask.
        if (questions.isEmpty()) {
            ToastUtils.showMessage(R.string.q_error)
            finish()
            return
        }
        title = QuizSession.quizTitle
        answers = arrayOfNulls(questions.size)
        setContentView(buildContent())
    }

    private fun buildContent(): ScrollView {
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val padding = resources.displayMetrics.density.times(16).toInt()
        content.setPadding(padding, padding, padding, padding)
        questions.forEachIndexed { index, question ->
            val questionText = TextView(this)
            questionText.text = HtmlUtils.fromHtml(question.text)
            content.addView(questionText)
            val optionsGroup = RadioGroup(this)
            question.options.forEach { option ->
                val optionButton = RadioButton(this)
                optionButton.text = option.text
                optionButton.setOnClickListener {
                    answers[index] = Answer(question.id, listOf(option))
                }
                optionsGroup.addView(optionButton)
            }
            content.addView(optionsGroup)
        }
        val submitButton = Button(this)
        submitButton.setText(R.string.submit)
        submitButton.setOnClickListener { submit() }
        content.addView(submitButton)
        val scrollView = ScrollView(this)
        scrollView.addView(
            content,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return scrollView
    }

    private fun submit() {
        // Every question needs its answer before the score means anything.
        if (answers.any { it == null }) {
            ToastUtils.showMessage(R.string.answer_every_question)
            return
        }
        QuizSession.openRecommendedPlan(this, questions, answers, quizType)
    }

    companion object {
        private const val EXTRA_QUIZ_TYPE = "quiz_type"
    }
}
