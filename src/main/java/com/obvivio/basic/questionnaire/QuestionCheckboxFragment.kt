/*
 * Shows a multiple-choice question as a column of check boxes, plus a free-text field when the
 * question's display type is a text style. The question comes in through the fragment arguments
 * and is read in readArguments. setupInput then builds one check box per non-null option and tags
 * each with its Option, and restoreAnswer re-checks boxes from the question's saved option ids.
 * buildPostData turns the checked boxes and the text into an Answer, storeAnswer writes such an
 * Answer back into the question, and every click tells the host activity whether any box is
 * checked.
 */
package com.obvivio.basic.questionnaire

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question
import databinding.InputFieldBinding
import app.visibility.VisibilityListener

/**
 * Fragment that shows multi choice option with optional descriptive choice
 */
class QuestionCheckboxFragment : BaseQuestionnaireFragment<InputFieldBinding>() {
    private var question: Question? = null
    /**
     * Filled only by setupInput, so anyChecked, buildPostData and restoreAnswer see an empty list
     * until the options have been built.
     */
    private val checkBoxes = ArrayList<CheckBox>()
    /**
     * Recomputed on each read from the question's display type, so a missing question or display
     * type counts as no text input.
     */
    private val hasTextInput: Boolean
        get() = QuestionHelper.isTextQuestionStyle(question?.displayType)

    companion object {
        fun newInstance(question: Question): QuestionCheckboxFragment {
            val qcf = QuestionCheckboxFragment()
            qcf.arguments = Bundle().apply {
                // The key must match the one readArguments looks up.
                putParcelable("arg_question", question)
            }
            return qcf
        }
    }

    private fun anyChecked() = checkBoxes.any { it.isChecked }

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
        // Each box's tag was set to its Option in setupInput, so the cast recovers the chosen
        // options in the order the boxes were added.
        val selectedOptions = checkBoxes.filter { it.isChecked }.map {
            it.tag as Option
        }
        return if (hasTextInput) {
            val text = binding.etQuestionnaire.text.toString()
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
            // For text-style questions both parts are required: for example, a checked box with a
            // blank text field reports no input.
            !binding.etQuestionnaire.text.isBlank() && anyChecked
        } else {
            anyChecked
        }
    }


    override fun isAnswerValid() = hasInput()

    override fun restoreAnswer() {

        if (hasTextInput) {
            binding.etQuestionnaire.setText(question?.answerText)
        }

        // Boxes are only ever checked here, never unchecked, so a box the user already ticked
        // stays ticked.
        checkBoxes.forEach {
            val option = it.tag as Option
            if (question?.selectedOptionIds?.contains(option.id) == true) {
                it.isChecked = true
            }
        }

        notifyListener()
    }


    override fun setupInput() {

        (activity as? QuestionnaireActivity)?.showQuestionText(question)

        if (hasTextInput) {
            binding.etQuestionnaire.visibility = View.VISIBLE

            if (!TextUtils.isEmpty(question?.questionHint)) {
                binding.etQuestionnaire.hint = question?.questionHint
            }
        }

        question?.options?.forEach { option ->
            option?.let {
                val cb = QuestionHelper.createCheckBox(requireContext())
                cb.text = option.text
                cb.tag = option
                binding.inputContainer.addView(cb)
                checkBoxes.add(cb)
                cb.setOnClickListener { notifyListener() }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = InputFieldBinding.inflate(inflater, container, false)

    /**
     * Make changes the current question answer
     */
    override fun storeAnswer(questionnairePostData: Answer?) {
        if (hasTextInput) {
            question?.answerText = questionnairePostData?.descriptiveAnswer
        }

        // The id list is rebuilt from scratch, so a null answer or an answer with no options
        // leaves an empty selection.
        question?.selectedOptionIds = ArrayList<Int>().apply {
            questionnairePostData?.options?.forEach {
                add(it.id)
            }
        }
    }

    /**
     * Reports only whether a box is checked; the text field plays no part in what the activity is
     * told.
     */
    private fun notifyListener() {
        (activity as? VisibilityListener)?.onVisibilityChanged(anyChecked())
    }

}
