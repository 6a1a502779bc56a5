/*
 * Shows a single-choice question as radio buttons inside a RadioGroup, adding a free-text field
 * when the question's display type is a text style. The question is read from the fragment
 * arguments, and setupInput adds one button per non-null option, tagged with its Option.
 * restoreAnswer checks the button whose option id equals the question's answerNumber.
 * buildPostData and storeAnswer move the choice between the buttons and the question, and every
 * click tells a VisibilityListener host whether a button is selected.
 */
package com.obvivio.basic.questionnaire

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question
import app.binding3.InputRadioGroupBinding
import app.visibility.VisibilityListener

/**
 * Fragment that shows single choice option with optional descriptive input
 */
class QuestionRadioFragment : BaseQuestionnaireFragment<InputRadioGroupBinding>() {
    private var question: Question? = null
    /**
     * Filled only by setupInput, so every lookup before the options are built finds no buttons.
     */
    private val radioButtons = ArrayList<RadioButton>()

    private val hasTextInput: Boolean
        get() = QuestionHelper.isTextQuestionStyle(question?.displayType)

    companion object {
        fun newInstance(question: Question): QuestionRadioFragment {
            val qcf = QuestionRadioFragment()
            qcf.arguments = Bundle().apply {
                putParcelable("arg_question", question)
            }
            return qcf
        }
    }

    private fun anyChecked() = radioButtons.any { it.isChecked }


    override fun readArguments(extras: Bundle) {
        // On API 33 and above the typed overload is used, and older versions fall back to the
        // untyped call.
        question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("arg_question", Question::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("arg_question")
        }
    }

    override fun buildPostData(): Answer {

        // The RadioGroup keeps at most one button checked, so this list holds zero or one option.
        val selectedOptions = radioButtons.filter { it.isChecked }.map {
            it.tag as Option
        }

        return if (hasTextInput) {
            val text = binding.input.text.toString()
            Answer(
                questionId = question?.id,
                options = selectedOptions,
                descriptiveAnswer = text
            )
        } else {
            Answer(
                questionId = question?.id,
                options = selectedOptions
            )
        }
    }

    override fun hasInput(): Boolean {
        val anyChecked = anyChecked()
        return if (hasTextInput) {
            // Text-style questions need both a selection and non-blank text before they count as
            // answered.
            !binding.input.text.isBlank() && anyChecked
        } else {
            anyChecked
        }
    }

    override fun isAnswerValid() = hasInput()

    override fun restoreAnswer() {

        if (hasTextInput) {
            binding.input.setText(question?.answerText)
        }

        radioButtons.forEach {
            val option = it.tag as Option
            // A null question or answerNumber matches no option id, so nothing gets checked.
            if (option.id == question?.answerNumber) {
                it.isChecked = true
            }
        }

        notifyListener()
    }

    override fun setupInput() {

        (activity as? QuestionnaireActivity)?.showQuestionText(question)

        if (hasTextInput) {
            binding.input?.visibility = View.VISIBLE

            if (!TextUtils.isEmpty(question?.questionHint)) {
                binding.input.hint = question?.questionHint
            }
        }

        question?.options?.forEach { option ->
            option?.let {
                val rb = QuestionHelper.createRadioButton(requireContext())
                // A null option text shows as an empty label.
                rb.text = option.text ?: ""
                rb.tag = option
                // Being direct RadioButton children of the group is what makes checking one button
                // clear the others.
                binding.radioGroup.addView(rb)
                radioButtons.add(rb)
                rb.setOnClickListener { notifyListener() }
            }
        }

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = InputRadioGroupBinding.inflate(inflater, container, false)

    /**
     * Make changes the current question answer
     */
    override fun storeAnswer(questionnairePostData: Answer?) {
        if (hasTextInput) {
            question?.answerText = questionnairePostData?.descriptiveAnswer
        }

        question?.let {
            // Only the id of the first option in the answer is kept as answerNumber.
            it.answerNumber = questionnairePostData?.options?.get(0)?.id!!
        }
    }

    /**
     * Reports only whether a button is selected; the text field is not considered.
     */
    private fun notifyListener() {
        (activity as? VisibilityListener)?.onVisibilityChanged(anyChecked())
    }
}
