/*
 * Shows a multi-select question by creating one CheckBox per non-null option, each tagged with its
 * Option. The checkBoxes list is the shared state that answer building, validation and restoring
 * all read. setAnswer writes the selection into each Option's isSelected, and restoreAnswer, which
 * runs after setupInput in onViewReady, copies those flags onto the boxes. Answers leave either as
 * a JSON array of option ids under the question key, or as an Answer carrying the checked options
 * plus text for text-style questions. Each click reports to the VisibilityController whether any
 * box is checked.
 */
package synenix

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.diyworkoutplan.questionnaire.data.model.Answer
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.diyworkoutplan.questionnaire.data.model.Question
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.PelsaNoQuestionnaireActvity
import databinding.CheckboxQuestionBinding
import app.ui.VisibilityController
import com.obvivio.basic.questionnaire.QuestionHelper

/**
 * Multi-select checkboxes built from [Question.options], optionally with a free-text field when the
 * question allows text input. The button listener is told whether at least one box is checked.
 */
class CheckboxQuestionFragment : BaseQuestionFragment<CheckboxQuestionBinding>() {

    /**
     * Null when the arguments lack "arg_question". In that case no boxes are built and the answer
     * methods return empty results.
     */
    private var question: Question? = null
    /**
     * Holds the boxes in option order and is cleared at the start of setupInput before it is
     * rebuilt.
     */
    private val checkBoxes = ArrayList<CheckBox>()
    /**
     * Set only through setButtonListener. While it is null, notifyButtonState does nothing.
     */
    private var buttonListener: VisibilityController? = null
    /**
     * This is evaluated on each access, so it reflects the question assigned by readArguments.
     */
    private val allowsTextInput: Boolean
        get() = QuestionHelper.isTextQuestionStyle(question?.questionType)

    override fun readArguments(extras: Bundle) {
        // API 33 and above use the typed getParcelable, and older versions fall back to the
        // deprecated untyped overload.
        question = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("arg_question", Question::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("arg_question")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CheckboxQuestionBinding =
        CheckboxQuestionBinding.inflate(inflater, container, false)

    /**
     * For example, if options with ids 3 and 7 are checked and the key is "q", the result is
     * {"q":[3,7]}. If question is null, the result is an empty object.
     */
    override fun getAnswerJson(): JsonObject {
        val jsonObject = JsonObject()
        getSelectedOptions().let { options ->
            question?.let {
                // Options whose id is null are dropped, and toIntArray makes Gson emit a plain
                // number array.
                val optionIds = options.mapNotNull { option -> option.id }.toIntArray()
                val answerArray = Gson().toJsonTree(optionIds)
                jsonObject.add(it.key, answerArray)
            }
        }
        return jsonObject
    }

    override fun getQuestionnairePostData(): Answer {
        val options = getSelectedOptions()
        val question = question
        // descriptiveAnswer is filled only for text-style questions. For all other questions it is
        // left at the Answer default.
        return if (allowsTextInput) {
            Answer(
                questionId = question?.questionId,
                options = options,
                descriptiveAnswer = binding.editText.text.toString()
            )
        } else {
            Answer(
                questionId = question?.questionId,
                options = options,
            )
        }
    }

    override fun hasValidInput(): Boolean {
        if (allowsTextInput) {
            // A text-style question needs both non-blank text and at least one checked box.
            return binding.editText.text.isNotBlank() && hasAnyChecked()
        }
        return hasAnyChecked()
    }

    /**
     * This allows at most maxSelections boxes to be checked. When the value is missing, only
     * hasValidInput applies.
     */
    override fun isAnswerValid(): Boolean = hasValidInput() &&
        (question?.extraInfo?.maxSelections?.toInt()?.let { getSelectedOptions().size <= it } ?: true)


    /**
     * Options missing from the answer become unselected, and a null answer clears every option. An
     * answer option with a null id also marks any question option whose id is null.
     */
    override fun setAnswer(questionnairePostData: Answer?) {
        val answerIds = questionnairePostData?.options?.map { it.id } ?: emptyList()
        question?.options?.forEach {
            // The selection state is stored so restoreAnswer can apply it.
            it.isSelected = answerIds.contains(it.id)
        }
    }

    override fun restoreAnswer() {
        if (allowsTextInput) {
            binding.editText.setText(question?.selectedAnswer)
        }
        checkBoxes.forEach { checkbox ->
            val option = checkbox.tag as Option
            checkbox.isChecked = option.isSelected
        }
        // Needed because programmatic isChecked changes do not fire the click listeners set in
        // setupInput.
        notifyButtonState()
    }

    override fun setupInput() {
        (activity as? PelsaNoQuestionnaireActvity)?.bindQuestion(question)
        if (allowsTextInput) {
            binding.editText.visibility = View.VISIBLE
            // The layout's own hint is kept unless the question supplies non-empty extra text.
            if (!TextUtils.isEmpty(question?.extraInfoText)) {
                binding.editText.hint = question?.extraInfoText
            }
        }
        checkBoxes.clear()
        // Null entries in options are skipped, so the box count can be lower than the option list
        // size.
        question?.options?.forEach { option ->
            option?.let {
                val checkBox = QuestionHelper.createCheckBox(requireContext())
                checkBox.text = it.content
                checkBox.tag = it
                binding.optionsContainer.addView(checkBox)
                checkBoxes.add(checkBox)
                // A click listener reacts only to user taps, not to isChecked being set in code.
                checkBox.setOnClickListener {
                    notifyButtonState()
                }
            }
        }
    }

    /**
     * Keeps box order, which matches the order of the question's options.
     */
    private fun getSelectedOptions(): List<Option> =
        checkBoxes
            .asSequence()
            .filter(::isBoxChecked)
            .map { it.tag as Option }
            .toList()

    private fun isBoxChecked(box: CheckBox): Boolean =
        box.isChecked

    private fun hasAnyChecked(): Boolean =
        checkBoxes.isNotEmpty() && checkBoxes.any { it.isChecked }

    fun setButtonListener(hideOrShowListener: VisibilityController) {
        this.buttonListener = hideOrShowListener
    }

    private fun notifyButtonState() {
        // This uses hasAnyChecked, not hasValidInput, so for text-style questions the button state
        // ignores the text field.
        buttonListener?.setVisible(hasAnyChecked())
    }

    companion object {
        /**
         * The question travels in the arguments under "arg_question", the key readArguments reads.
         * The listener is set directly on the instance.
         */
        fun newInstance(question: Question, buttonInterface: VisibilityController): CheckboxQuestionFragment {
            return CheckboxQuestionFragment().apply {
                setButtonListener(buttonInterface)
                arguments = Bundle().apply {
                    putParcelable("arg_question", question)
                }
            }
        }
    }
}
