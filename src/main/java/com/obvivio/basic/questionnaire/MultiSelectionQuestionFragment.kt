/*
 * Shows a question as checkboxes built at runtime, one for each non-null option, plus a free-text
 * field when the question style takes text. Each checkbox carries its Option as its tag, and the
 * post data, validity check and restore all read selections back through that tag. restoreAnswers
 * and getQuestionnairePostData only see the boxes setupViews has already created.
 * updateQuestionAnswer writes post data back into the Question so that a later restoreAnswers can
 * re-tick the boxes.
 */
package com.obvivio.basic.questionnaire

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuestionnairePostData
import callback.QuestionnaireCallback
import databinding.MultiSelectionQuestionBinding

class MultiSelectionQuestionFragment : BaseQuestionnaireFragment<MultiSelectionQuestionBinding>() {

    private var question: Question? = null
    private val checkBoxes = ArrayList<CheckBox>()
    /**
     * Recomputed on every read; a null question or style gives false, because isTextInputStyle
     * only matches 0, 2 or 4.
     */
    private val hasTextInput: Boolean
        get() = QuestionnaireUtils.isTextInputStyle(question?.questionStyle)

    /**
     * The safe cast means nothing is notified when the activity does not implement
     * QuestionnaireCallback.
     */
    private fun notifySelectionChanged() {
        (activity as? QuestionnaireCallback)?.onSelectionChanged(isAnyChecked())
    }

    private fun isAnyChecked(): Boolean {
        return checkBoxes.any { it.isChecked }
    }

    override fun readArguments(extras: Bundle) {
        // The class-typed getParcelable exists from API 33; older devices use the untyped
        // overload.
        question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(ARG_QUESTION, Question::class.java)
        } else {
            extras.getParcelable(ARG_QUESTION)
        }
    }

    override fun getQuestionnairePostData(): QuestionnairePostData {
        val selectedOptions = ArrayList<Option>()
        checkBoxes
            .asSequence()
            .filter { it.isChecked }
            .forEach { selectedOptions.add(it.tag as Option) }

        // The typed text is sent only for text styles; otherwise the two-argument constructor
        // leaves it out.
        return if (hasTextInput) {
            val input = getBinding().etQuestionnaire.text.toString()
            QuestionnairePostData(question?.questionId, selectedOptions, input)
        } else {
            QuestionnairePostData(question?.questionId, selectedOptions)
        }
    }

    override fun isAnswerValid(): Boolean {
        val isOptionSelected = isAnyChecked()
        return if (hasTextInput) {
            // A text style needs both non-blank text and at least one ticked option; for example,
            // text with no ticks is invalid.
            !getBinding().etQuestionnaire.text.isBlank() && isOptionSelected
        } else {
            isOptionSelected
        }
    }

    override fun canProceed(): Boolean {
        return isAnswerValid()
    }

    /**
     * Only ticks boxes whose option id was saved and never unticks any, so boxes ticked earlier
     * stay ticked.
     */
    override fun restoreAnswers() {
        if (hasTextInput) {
            getBinding().etQuestionnaire.setText(question?.answerText)
        }

        checkBoxes.forEach {
            val option = it.tag as Option
            // Comparing with true treats a null question or null id list as not selected.
            if (question?.selectedOptionIds?.contains(option.optionId) == true) {
                it.isChecked = true
            }
        }
        // Ticking through isChecked fires no click listener, so the activity is told about the
        // restored state here.
        notifySelectionChanged()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): MultiSelectionQuestionBinding {
        return MultiSelectionQuestionBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        (activity as? QuestionnaireActivity)?.onQuestionShown(question)

        if (hasTextInput) {
            getBinding().etQuestionnaire.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(question?.hint)) {
                getBinding().etQuestionnaire.hint = question?.hint
            }
        }

        // Null options are skipped and create no checkbox.
        question?.options?.forEach { option ->
            if (option != null) {
                val context = requireContext()
                val checkBox = QuestionnaireUtils.createCheckBox(context).apply {
                    text = option.optionText
                    tag = option
                }

                getBinding().optionsContainer.addView(checkBox)
                checkBoxes.add(checkBox)
                // A click listener rather than a checked-change listener means only user taps
                // notify, not programmatic ticks in restoreAnswers.
                checkBox.setOnClickListener {
                    notifySelectionChanged()
                }
            }
        }
    }

    /**
     * Replaces the saved ids with a fresh list; null post data gives an empty list and, for text
     * styles, a null answer text.
     */
    override fun updateQuestionAnswer(questionnairePostData: QuestionnairePostData?) {
        if (hasTextInput) {
            question?.answerText = questionnairePostData?.answerText
        }
        val answers = mutableListOf<Int>()
        questionnairePostData?.selectedOptions?.forEach {
            answers.add(it.optionId)
        }
        question?.selectedOptionIds = answers
    }

    companion object {
        private const val ARG_QUESTION = "arg_question"

        fun newInstance(question: Question): MultiSelectionQuestionFragment =
            MultiSelectionQuestionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_QUESTION, question)
                }
            }
    }
}
