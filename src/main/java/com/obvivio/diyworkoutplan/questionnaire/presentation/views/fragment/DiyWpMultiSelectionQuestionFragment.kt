/*
 * Shows one multiple-choice question as check boxes, with an optional free-text field, and turns
 * the checked options into answers for the questionnaire flow. readArguments loads the question,
 * and setupViews then creates one check box per non-null option, tagging each box with its Option.
 * Validation, post data, the JSON answer and restoreState all read the selection back from those
 * tags, so they only see boxes that setupViews has already created. After every click on a box,
 * the visibility listener is told whether anything is checked.
 */
package com.obvivio.diyworkoutplan.questionnaire.presentation.views.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import basefragment.BaseQuestionFragment
import buttonlistener.ButtonVisibilityListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.diyworkoutplan.questionnaire.data.model.Question
import com.obvivio.diyworkoutplan.questionnaire.data.model.QuestionnairePostData
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.PelsaNoQuestionnaireActvity
import databinding.FragmentMultiSelectionBinding
import optionhelper.OptionViewHelper

internal class DiyWpMultiSelectionQuestionFragment :
    BaseQuestionFragment<FragmentMultiSelectionBinding>() {

    /**
     * Filled in option order by setupViews. Each box's tag holds its Option, which later steps
     * cast back.
     */
    private val optionCheckBoxes = ArrayList<CheckBox>()
    private var visibilityListener: ButtonVisibilityListener? = null

    private var question: Question? = null

    /**
     * Evaluated on every access, so it follows question once readArguments has set it.
     */
    private val hasTextInput: Boolean
        get() = OptionViewHelper.isTextInput(question?.type)

    private fun hasAnyChecked(): Boolean = optionCheckBoxes.any { it.isChecked }

    private fun updateButtonVisibility() {
        visibilityListener?.onVisibilityChanged(hasAnyChecked())
    }

    /**
     * Keeps container order. For example, boxes A, B and C with A and C checked give [A, C].
     */
    private fun getSelectedOptions(): List<Option> {
        val selected =
            optionCheckBoxes.asSequence().filter { it.isChecked }.map { it.tag as Option }
                .toList()
        return selected
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentMultiSelectionBinding {
        return FragmentMultiSelectionBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        // API 33 added the typed getParcelable. Older releases need the deprecated untyped
        // overload.
        question = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable(ARG_QUESTION, Question::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<Question>(ARG_QUESTION)
        }
    }

    override fun setupViews() {
        val activity = activity
        // Only this host activity is told about the current question. Under any other host the
        // call is skipped.
        if (activity is PelsaNoQuestionnaireActvity) {
            activity.setCurrentQuestion(question)
        }
        if (hasTextInput) {
            binding.textInput.visibility = View.VISIBLE
            // The hint is set only when the question supplies a non-empty one, so the layout's own
            // hint stays otherwise.
            if (!TextUtils.isEmpty(question?.hint)) {
                binding.textInput.hint = question?.hint
            }
        }

        // A null question or a null options list builds no boxes, so hasAnyChecked stays false and
        // isAnswerValid never passes.
        question?.let { q ->
            q.options?.forEach { option ->
                if (option != null) {
                    val optionCheckBox: CheckBox =
                        OptionViewHelper.createCheckBox(requireContext())
                    optionCheckBox.text = option.label
                    // The tag is the only link back to the Option for selection, restore and JSON
                    // building.
                    optionCheckBox.tag = option
                    binding.optionsContainer.addView(optionCheckBox)
                    optionCheckBoxes.add(optionCheckBox)
                    // Each click checks all boxes rather than just the clicked one, so unchecking
                    // the last checked box reports false.
                    optionCheckBox.setOnClickListener {
                        updateButtonVisibility()
                    }
                }
            }
        }
    }

    override fun buildPostData(): QuestionnairePostData {
        val checkedOptions = getSelectedOptions()
        // The typed text is sent only when the question has a text input. Otherwise the
        // two-argument form is used.
        return if (hasTextInput) {
            val answerText = binding.textInput.text.toString()
            QuestionnairePostData(question?.id, checkedOptions, answerText)
        } else {
            QuestionnairePostData(question?.id, checkedOptions)
        }
    }

    override fun isAnswerValid(): Boolean {
        val hasSelectedOptions = hasAnyChecked()
        return if (hasTextInput) {
            val editableText = binding.textInput.text
            // With a text input, both non-blank text and at least one checked box are required.
            // For example, two checked boxes with text "  " gives false.
            !editableText.isBlank() && hasSelectedOptions
        } else {
            hasSelectedOptions
        }
    }

    override fun isMinimumSelected(): Boolean {
        val isValid = isAnswerValid()
        if (!isValid) return false
        val selectedOptionsCount: Int = getSelectedOptions().size
        // A missing extraInfo or minCount means a minimum of 0, so any valid answer passes. For
        // example, minCount 2 with one box checked returns false.
        val minCharLimit: Int =
            question?.extraInfo?.minCount?.toInt() ?: 0
        return selectedOptionsCount >= minCharLimit
    }

    override fun buildJsonAnswer(): JsonObject {
        val jsonObject = JsonObject()
        val selectedOptions = getSelectedOptions()
        // The question key maps to an array of the selected option ids. For example, ids 3 and 7
        // give {key: [3, 7]}. A null question yields an empty object.
        question?.let { q ->
            val selectedIds = selectedOptions.map { it.id }
            val jsonTree = Gson().toJsonTree(selectedIds.toIntArray())

            jsonObject.add(q.key, jsonTree)
        }
        return jsonObject
    }

    override fun restorePostData(questionnairePostData: QuestionnairePostData?) {
        val selectedIds = questionnairePostData?.options?.map { it.id } ?: mutableListOf()

        question?.options?.forEach { optionsData ->
            val isSelected = optionsData.isSelected || selectedIds.contains(optionsData.id)
        }
    }

    override fun restoreState() {
        if (hasTextInput) {
            binding.textInput.setText(question?.text)
        }

        optionCheckBoxes.forEach { checkBox ->
            val optionsData = checkBox.tag as Option
            // The checked state comes from the Option's own isSelected flag, not from any saved
            // post data.
            checkBox.isChecked = optionsData.isSelected
        }
        // Setting isChecked in code fires no click listener, so the visibility listener is updated
        // explicitly here.
        updateButtonVisibility()
    }

    fun setVisibilityListener(hideOrShowListener: ButtonVisibilityListener) {
        this.visibilityListener = hideOrShowListener
    }


    companion object Factory {
        private const val ARG_QUESTION = "arg_question"

        /**
         * The listener is set directly on the instance. Only the question goes into the arguments
         * bundle, which readArguments reads back under ARG_QUESTION.
         */
        internal fun newInstance(
            question: Question,
            buttonInterface: ButtonVisibilityListener,
        ): DiyWpMultiSelectionQuestionFragment {
            val fragment = DiyWpMultiSelectionQuestionFragment()
            fragment.setVisibilityListener(buttonInterface)
            val args = Bundle()
            args.putParcelable(ARG_QUESTION, question)
            fragment.arguments = args
            return fragment
        }
    }
}
