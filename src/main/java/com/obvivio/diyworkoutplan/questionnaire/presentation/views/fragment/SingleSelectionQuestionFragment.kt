/*
 * Shows one questionnaire question as radio buttons built from its options, plus a free-text field
 * when the question type is a text-input type. Each button carries its Option as its tag, so
 * reading the answer, building the JSON and restoring state all map checked buttons back to
 * options. applyPostData writes a saved answer into the options' isSelected flags and the
 * question's userInput, and restoreSelection later copies those into the views, which only works
 * after setupOptions has filled radioButtons. Each click and each restore tells the visibility
 * listener whether any button is checked.
 */
package com.obvivio.diyworkoutplan.questionnaire.presentation.views.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.google.gson.JsonObject
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.diyworkoutplan.questionnaire.data.model.Question
import com.obvivio.diyworkoutplan.questionnaire.data.model.QuestionnairePostData
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.PelsaNoQuestionnaireActvity
import databinding.FragmentSingleSelectionQuestionBinding
import listener.ButtonVisibilityListener
import questionfragment.BaseQuestionFragment
import questionhelper.OptionViewHelper

class SingleSelectionQuestionFragment : BaseQuestionFragment<FragmentSingleSelectionQuestionBinding>() {

    /**
     * Filled by setupOptions in option order; every reader casts each button's tag back to Option.
     */
    private val radioButtons = ArrayList<RadioButton>()

    private var question: Question? = null
    /**
     * Evaluated on each access, so it follows whatever question is currently held.
     */
    private val hasTextInput get() = OptionViewHelper.isTextInputType(question?.type)

    private var visibilityListener: ButtonVisibilityListener? = null

    companion object {
        /**
         * The question goes into the arguments bundle under "arg_question", which readArguments
         * reads back, while the listener is kept only as a field.
         */
        fun newInstance(question: Question, buttonListener: ButtonVisibilityListener) = SingleSelectionQuestionFragment().apply {
            setVisibilityListener(buttonListener)
            arguments = Bundle().apply {
                putParcelable("arg_question", question)
            }
        }
    }

    fun setVisibilityListener(hideOrShowListener: ButtonVisibilityListener) {
        this.visibilityListener = hideOrShowListener
    }

    private fun notifyListener() {
        // Passes true as soon as any radio button is checked.
        visibilityListener?.showOrHideButton(hasCheckedButton())
    }

    private fun hasCheckedButton() = radioButtons.any { it.isChecked }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSingleSelectionQuestionBinding {
        return FragmentSingleSelectionQuestionBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        // API 33 and later use the typed getParcelable overload; older releases fall back to the
        // untyped one.
        question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("arg_question", Question::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("arg_question")
        }
    }

    override fun buildAnswerJson(): JsonObject {
        // Only the first selected option's id is written, under the question's key, so a question
        // keyed k with option 4 checked gives {k: 4}; with no selection or no question the object
        // stays empty.
        val answer = getQuestionnairePostData().selectedOptions
        return JsonObject().apply {
            question?.let { question ->
                if (!answer.isNullOrEmpty()) {
                    addProperty(question.key, answer[0].id)
                }
            }
        }
    }

    override fun getQuestionnairePostData(): QuestionnairePostData {
        val selectedOptions = radioButtons.asSequence()
            .filter { it.isChecked }
            .map { it.tag as Option }
            .toList()
        // The typed text is sent only for text-input questions.
        return if (hasTextInput) {
            QuestionnairePostData(question?.id, selectedOptions, binding.answerInput.text.toString())
        } else {
            QuestionnairePostData(question?.id, selectedOptions)
        }
    }

    override fun isAnswerValid(): Boolean {
        val hasCheckedButton = hasCheckedButton()
        return if (hasTextInput) {
            // Text-input questions need both non-blank text and a checked option.
            binding.answerInput.text.isNotBlank() && hasCheckedButton
        } else {
            hasCheckedButton
        }
    }

    override fun restoreSelection() {
        if (hasTextInput) {
            // Puts back the text that applyPostData saved into userInput.
            binding.answerInput.setText(question?.userInput)
        }
        radioButtons.forEach {
            val option = it.tag as Option
            // Only sets buttons checked and never clears any, so earlier checks remain.
            if (option.isSelected) {
                it.isChecked = true
            }
        }
        // Keeps the button visibility in line with the restored selection.
        notifyListener()
    }

    override fun setupOptions() {
        (activity as? PelsaNoQuestionnaireActvity)?.setCurrentQuestion(question)
        if (hasTextInput) {
            binding.answerInput.visibility = View.VISIBLE
            question?.hint?.let {
                // An empty hint leaves the layout's own hint in place.
                if (!TextUtils.isEmpty(it)) {
                    binding.answerInput.hint = it
                }
            }
        }

        question?.let { question ->
            question.options?.forEach { option ->
                option?.let {
                    // A null label shows as empty text; the Option in the tag is what later code
                    // reads.
                    OptionViewHelper.createRadioButton(requireContext()).apply {
                        text = it.label ?: ""
                        tag = it
                        binding.optionsGroup.addView(this)
                        radioButtons.add(this)
                        // The click only notifies the listener; the checked state is left to the
                        // button itself.
                        setOnClickListener { notifyListener() }
                    }
                }
            }
        }
    }

    override fun isValidForNext(): Boolean {
        // Moving to the next question needs exactly what a valid answer needs.
        return isAnswerValid()
    }

    override fun applyPostData(questionnairePostData: QuestionnairePostData?) {
        if (hasTextInput) {
            // The saved text goes into the question so restoreSelection can show it again.
            question?.userInput = questionnairePostData?.answerText
        }
        val answer = questionnairePostData?.selectedOptions?.firstOrNull()
        // -1 when no option was answered, so every option ends up unselected
        val answerId = answer?.id ?: -1
        question?.let {
            // Every flag is rewritten, which clears any earlier selection; with a saved id of 3
            // only the option with id 3 stays selected.
            it.options.forEach { option ->
                option.isSelected = option.id == answerId
            }
        }
    }

}
