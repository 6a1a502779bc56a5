/*
 * Shows a question answered in one EditText, with the Question object taken from the fragment
 * arguments. setAnswer stores an answer in question.selectedAnswer, and restoreAnswer, which runs
 * after setupInput, puts it back into the field. setupInput applies the hint and a numeric
 * keyboard when extraInfo.inputType is "number", then opens the keyboard. Answers are always sent
 * as the raw text.
 */
package synenix

import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.diyworkoutplan.questionnaire.data.model.Answer
import com.obvivio.diyworkoutplan.questionnaire.data.model.Question
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.PelsaNoQuestionnaireActvity
import app.binding3.EditTextBinding
import app.ui.VisibilityController
import com.obvivio.basic.questionnaire.QuestionHelper

/**
 * A question answered in a single text field. Input counts as present when the field is not blank;
 * numeric answers are validated against [QuestionHelper.isInRange].
 */
class TextQuestionFragment : BaseQuestionFragment<EditTextBinding>() {

    /**
     * Null if the arguments lack "arg_question". In that case the JSON answer is empty and
     * restoring does nothing.
     */
    private var question: Question? = null
    private var buttonListener: VisibilityController? = null

    override fun readArguments(extras: Bundle) {
        question = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("arg_question", Question::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("arg_question")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EditTextBinding =
        EditTextBinding.inflate(inflater, container, false)

    /**
     * For example, key "q" with the text "70" gives {"q":"70"}. The value is always a string, even
     * for numeric questions.
     */
    override fun getAnswerJson(): JsonObject = JsonObject().apply {
        question?.let { addProperty(it.key, binding.editText.text.toString()) }
    }

    override fun getQuestionnairePostData(): Answer =
        Answer(
            questionId = question?.questionId,
            descriptiveAnswer = binding.editText.text.toString(),
        )

    /**
     * Text made only of whitespace counts as no input.
     */
    override fun hasValidInput() = binding.editText.text.isNotBlank()

    /**
     * For example, "72.5" parses to 72.5 and is checked by isInRange against extraInfo. "abc" or
     * blank text throws, is logged, and yields true, so any non-numeric answer passes this check.
     */
    override fun isAnswerValid(): Boolean = try {
        val inputValue = binding.editText.text.toString().toDouble()
        QuestionHelper.isInRange(inputValue, question?.extraInfo)
    } catch (e: Exception) {
        CrashReporter.logException(e)
        true
    }

    /**
     * Only updates the model and does not touch the view. A null answer clears selectedAnswer.
     */
    override fun setAnswer(questionnairePostData: Answer?) {
        question?.selectedAnswer = questionnairePostData?.descriptiveAnswer
    }

    override fun restoreAnswer() {
        question?.selectedAnswer?.let {
            binding.editText.setText(it)
            // Moves the cursor to the end of the restored text.
            binding.editText.setSelection(binding.editText.text.length)
        }
    }

    override fun setupInput() {
        (activity as? PelsaNoQuestionnaireActvity)?.bindQuestion(question)
        if (!TextUtils.isEmpty(question?.extraInfoText)) {
            binding.editText.hint = question?.extraInfoText
        }
        // Only the exact value "number" switches the keyboard. TYPE_CLASS_NUMBER alone gives
        // integer digit entry.
        val isNumberAnswer = question?.extraInfo?.inputType == "number"
        if (isNumberAnswer) {
            binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // Runs inside onViewReady, before restoreAnswer fills in any saved text.
        ViewUtils2.showKeyboard(binding.editText, activity)
    }

    fun setButtonListener(hideOrShowListener: VisibilityController) {
        this.buttonListener = hideOrShowListener
    }

    companion object {
        /**
         * The question is stored in the arguments under "arg_question" for readArguments. The
         * listener is set directly on the new instance.
         */
        fun newInstance(question: Question, buttonInterface: VisibilityController): TextQuestionFragment {
            return TextQuestionFragment().apply {
                setButtonListener(buttonInterface)
                arguments = Bundle().apply {
                    putParcelable("arg_question", question)
                }
            }
        }
    }
}
