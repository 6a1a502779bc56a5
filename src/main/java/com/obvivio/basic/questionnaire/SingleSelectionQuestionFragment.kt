/*
 * Shows one questionnaire question as a row of radio buttons built from its options, optionally
 * with a free-text field, and reports the answer state to the hosting activity. The question comes
 * from the fragment arguments through readExtras. setupOptions builds one button per option, tags
 * it with that Option and keeps it in radioButtons, which validation, posting and restoring all
 * read back. restoreAnswer only marks buttons already in that list, so it has nothing to check
 * unless setupOptions has run first.
 */
package com.obvivio.basic.questionnaire

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.compose.runtime.internal.StabilityInferred
import callbacks.QuestionnaireCallback
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuestionnairePostData
import databinding.FragmentSingleSelectionQuestionBinding

@StabilityInferred(parameters = 0)
class SingleSelectionQuestionFragment : BaseQuestionnaireFragment<FragmentSingleSelectionQuestionBinding>() {

    /**
     * Set by readExtras and null if the argument is missing; every use below goes through safe
     * calls.
     */
    private var question: Question? = null
    /**
     * Buttons in the order of question.options, with null options skipped; each carries its Option
     * as its tag, and later code casts the tag back.
     */
    private val radioButtons = ArrayList<RadioButton>()
    /**
     * Recomputed on each read from the current question's type; it decides whether etAnswer takes
     * part in setup, validation, posting and restoring.
     */
    private val hasTextInput: Boolean get() = QuestionnaireUtils.isTextInputStyle(question?.questionType)

    /**
     * The activity is only notified if it implements QuestionnaireCallback; otherwise nothing
     * happens.
     */
    private fun notifyAnswerChanged() {
        (activity as? QuestionnaireCallback)?.onAnswerSelectionChanged(isAnyOptionChecked())
    }

    private fun isAnyOptionChecked(): Boolean = radioButtons.any { it.isChecked }

    override fun readExtras(extras: Bundle) {
        // The typed getParcelable overload exists from API 33 on, so older versions use the
        // deprecated untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            question = extras.getParcelable(ARG_QUESTION, Question::class.java)
        } else {
            @Suppress("DEPRECATION")
            question = extras.getParcelable(ARG_QUESTION)
        }
    }

    override fun getQuestionnairePostData(): QuestionnairePostData {
        // Collects the Option tags of checked buttons in display order; the list is empty when
        // none is checked.
        val options = radioButtons.asSequence()
            .filter { it.isChecked }
            .mapTo(ArrayList()) { it.tag as Option }
        return if (hasTextInput) {
            QuestionnairePostData(question?.id, options, requireBinding().etAnswer.text.toString())
        } else {
            QuestionnairePostData(question?.id, options)
        }
    }

    override fun isAnswerValid(): Boolean {
        val isOptionChecked = isAnyOptionChecked()
        // With text input both must hold, so a checked option with an answer of only spaces gives
        // false.
        return if (hasTextInput) {
            requireBinding().etAnswer.text.isNotBlank() && isOptionChecked
        } else {
            isOptionChecked
        }
    }

    override fun canProceed(): Boolean = isAnswerValid()

    override fun restoreAnswer() {
        if (hasTextInput) {
            requireBinding().etAnswer.setText(question?.answerText)
        }
        // Compares each button's option id with the saved selectedOptionId; matching buttons are
        // set to checked, and none is ever unchecked here.
        radioButtons.forEach { radioButton ->
            val option = radioButton.tag as Option
            if (option.id == question?.selectedOptionId) {
                radioButton.isChecked = true
            }
        }
        // Reports the restored checked state to the activity, just as a click would.
        notifyAnswerChanged()
    }

    override fun setupOptions() {
        (activity as? QuestionnaireActivity)?.updateQuestion(question)
        if (hasTextInput) {
            requireBinding().etAnswer.visibility = View.VISIBLE
            // A null or empty question hint leaves the layout's own hint in place.
            if (!TextUtils.isEmpty(question?.hint)) {
                requireBinding().etAnswer.hint = question?.hint
            }
        }
        question?.options?.forEach { option ->
            option ?: return@forEach
            val radioButton = QuestionnaireUtils.createRadioButton(requireContext()).apply {
                text = option.text ?: ""
                tag = option
            }
            requireBinding().optionsContainer.addView(radioButton)
            radioButtons.add(radioButton)
            // Each click reports whether any option is now checked.
            radioButton.setOnClickListener {
                notifyAnswerChanged()
            }
        }
    }

    /**
     * Writes the posted answer back into question: the text only for text-input types, and the id
     * of the first posted option as selectedOptionId.
     */
    override fun applyAnswer(questionnairePostData: QuestionnairePostData?) {
        if (hasTextInput) {
            question?.answerText = questionnairePostData?.text
        }
        question?.selectedOptionId = questionnairePostData?.options?.get(0)?.id as Int
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSingleSelectionQuestionBinding {
        return FragmentSingleSelectionQuestionBinding.inflate(inflater, container, false)
    }

    companion object {
        private const val ARG_QUESTION = "arg_question"

        fun newInstance(
            question: Question,
        ): SingleSelectionQuestionFragment {
            return SingleSelectionQuestionFragment().apply {
                // Stores the question under ARG_QUESTION so that readExtras can read it back.
                arguments = Bundle().apply {
                    putParcelable(ARG_QUESTION, question)
                }
            }
        }
    }

}
