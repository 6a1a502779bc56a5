/*
 * Shows one questionnaire question as a column of radio buttons, with an optional free-text field,
 * and turns the user's choice into an Answer or a JSON property. newInstance puts the question in
 * the arguments and keeps the visibility listener in a field; readArguments later parses the
 * question back. setupInput builds one button per option and tags each with its Option object.
 * Clicks and restoreAnswer report to the listener whether any button is checked. setAnswer writes
 * a saved answer into the question's option flags, and restoreAnswer later reads those same Option
 * objects through the button tags. So setAnswer must run before restoreAnswer, and setupInput must
 * have built the buttons first.
 */
package synenix

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.google.gson.JsonObject
import com.obvivio.diyworkoutplan.questionnaire.data.model.Answer
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.diyworkoutplan.questionnaire.data.model.Question
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.PelsaNoQuestionnaireActvity
import app.layout.binding.QuestionnaireBinding
import com.obvivio.basic.questionnaire.QuestionHelper as OptionViewFactory
import app.ui.VisibilityController

class SingleChoiceFragment : BaseQuestionFragment<QuestionnaireBinding>() {

    /**
     * A plain field set by newInstance. It is not stored in the arguments bundle.
     */
    private var visibilityListener: VisibilityController? = null

    private var question: Question? = null
    /**
     * Holds buttons in the same order as the question's non-null options. setupInput clears and
     * refills this list.
     */
    private val radioButtons = arrayListOf<RadioButton>()

    // Evaluated on each read, from the question read from the arguments.
    private val hasTextField: Boolean
        get() = OptionViewFactory.isTextQuestionStyle(question?.questionType)

    companion object {
        fun newInstance(question: Question, buttonListener: VisibilityController): SingleChoiceFragment {
            val frag = SingleChoiceFragment()
            frag.setVisibilityListener(buttonListener)
            frag.arguments = Bundle().apply {
                putParcelable("arg_question", question)
            }
            return frag
        }

        // Ignores the clicked view and re-checks all buttons, so the listener sees the state after
        // the click.
        private fun onOptionClicked(fragment: SingleChoiceFragment, v: View) {
            fragment.notifyListener()
        }

    }

    private fun notifyListener() {
        visibilityListener?.setVisible(hasCheckedButton())
    }

    private fun isButtonChecked(button: RadioButton): Boolean {
        return button.isChecked
    }

    /**
     * Returns at the first checked button. An empty list, meaning setupInput has not run or there
     * were no options, gives false.
     */
    private fun hasCheckedButton(): Boolean {
        if (radioButtons.isEmpty()) {
            return false
        }

        radioButtons.forEach {
            if (isButtonChecked(it)) {
                return true
            }
        }

        return false
    }

    fun setVisibilityListener(hideOrShowListener: VisibilityController) {
        this.visibilityListener = hideOrShowListener
    }

    override fun readArguments(extras: Bundle) {
        // API 33 and later use the type-checked overload. Older versions fall back to the
        // deprecated untyped call.
        question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("arg_question", Question::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("arg_question")
        }
    }

    /**
     * Only the first checked option is used, keyed by question.key. For example, key "goal" with a
     * checked option of id 4 gives {"goal":4}. No checked option or a null question gives an empty
     * object.
     */
    override fun getAnswerJson(): JsonObject {
        val selectedAnswer = getQuestionnairePostData()
        val selectedOptions = selectedAnswer.options
        val answerJsonObject = JsonObject().apply {
            question?.let {
                if (!selectedOptions.isNullOrEmpty()) {
                    addProperty(it.key, selectedOptions[0].id)
                }
            }
        }
        return answerJsonObject
    }

    /**
     * Every button's tag is set to an Option in setupInput, so the cast relies on buttons coming
     * only from there.
     */
    override fun getQuestionnairePostData(): Answer {
        val options = mutableListOf<Option>()
        radioButtons.asSequence()
            .filter { isButtonChecked(it) }
            .forEach { button ->
                options.add(button.tag as Option)
            }

        return if (hasTextField) {
            val descriptiveAnswer = binding.inputField.text.toString()
            Answer(questionId = question?.questionId, options = options, descriptiveAnswer = descriptiveAnswer)
        } else {
            Answer(questionId = question?.questionId, options = options)
        }
    }

    /**
     * With a text field, both a checked button and non-blank text are required. For example, a
     * checked button with text "  " is invalid.
     */
    override fun hasValidInput(): Boolean {
        var isValid = hasCheckedButton()
        if (hasTextField) {
            isValid = binding.inputField.text.isNotBlank() && isValid
        }
        return isValid
    }

    override fun isAnswerValid(): Boolean {
        return hasValidInput()
    }

    /**
     * Only sets buttons to checked and never unchecks them. It then updates the listener so its
     * visibility matches the restored state.
     */
    override fun restoreAnswer() {

        if (hasTextField) {
            binding.inputField.setText(question?.selectedAnswer)
        }

        radioButtons.forEach {
            val option = it.tag as Option
            if (option.isSelected) {
                it.isChecked = true
            }
        }

        notifyListener()
    }

    /**
     * The hint is replaced only when extraInfoText is non-empty. Otherwise the layout's own hint
     * stays.
     */
    override fun setupInput() {
        if (activity is PelsaNoQuestionnaireActvity) {
            (activity as PelsaNoQuestionnaireActvity).bindQuestion(question)
        }

        if (hasTextField) {
            binding.inputField.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(question?.extraInfoText)) {
                binding.inputField.hint = question?.extraInfoText
            }
        }

        radioButtons.clear()
        question?.options?.let { options ->
            for (option in options) {
                // Null options get no button, so button indexes can differ from option indexes.
                option?.let {
                    val radioButton: RadioButton = OptionViewFactory.createRadioButton(requireContext())
                    radioButton.text = it.content ?: ""
                    radioButton.tag = option

                    binding.optionsContainer.addView(radioButton)
                    radioButtons.add(radioButton)

                    radioButton.setOnClickListener { v ->
                        onOptionClicked(this, v)
                    }
                }
            }
        }
    }

    /**
     * Uses the first saved option's id, or -1 when there is none. Every option is then flagged by
     * id equality, so a saved id of 7 selects only the option with id 7 and clears all others.
     */
    override fun setAnswer(questionnairePostData: Answer?) {
        if (hasTextField) {
            val descriptiveAnswer = questionnairePostData?.descriptiveAnswer
            question?.selectedAnswer = descriptiveAnswer
        }
        val optionId = questionnairePostData?.options?.firstOrNull()?.id ?: -1
        question?.let {
            for (option in it.options) {
                option.isSelected = option.id == optionId
            }
        }
    }

    /**
     * Inflates without attaching, leaving attachment to the fragment system.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = QuestionnaireBinding.inflate(inflater, container, false)
}
