/*
 * Shows one questionnaire question in a single text field and turns what the user typed into
 * answer data. The question travels as a parcelable argument set by newInstance and read in
 * onArgumentsReceived, so every other method treats it as nullable. restoreAnswer stores an
 * earlier answer on the question, and populateAnswer copies it into the field during view setup,
 * after setupInput has passed the question to the hosting activity and shaped the keyboard.
 * Methods that read the binding need the view to exist.
 */
package com.obvivio.diyworkoutplan.questionnaire.presentation.views.fragment

import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.diyworkoutplan.questionnaire.presentation.views.interfaces.HideOrShowListener
import com.obvivio.diyworkoutplan.databinding.FragmentDiyWpDescriptiveQuestionBinding
import com.obvivio.diyworkoutplan.questionnaire.data.model.QuestionnairePostData2
import com.obvivio.diyworkoutplan.questionnaire.data.model.Question
import com.obvivio.diyworkoutplan.questionnaire.presentation.views.activity.PelsaNoQuestionnaireActvity
import com.obvivio.diyworkoutplan.questionnaire.util.BaseQuestionnaireUtils

class DiyWpDescriptiveQuestionFragment :
    BaseQuestionStyleFragment<FragmentDiyWpDescriptiveQuestionBinding>() {

    var question: Question? = null
    private var hideOrShowListener: HideOrShowListener? = null

    companion object {
        /**
         * The listener is kept as a field, while the question goes into the arguments bundle.
         */
        fun newInstance(question: Question, buttonInterface: HideOrShowListener): DiyWpDescriptiveQuestionFragment {
            val frag = DiyWpDescriptiveQuestionFragment()
            frag.setHideOrShowListener(buttonInterface)
            val bundle = Bundle().apply {
                putParcelable("arg_question", question)
            }
            frag.arguments = bundle
            return frag
        }
    }

    fun setHideOrShowListener(hideOrShowListener: HideOrShowListener) {
        this.hideOrShowListener = hideOrShowListener
    }

    override fun onArgumentsReceived(extras: Bundle) {
        // API 33 and above use the typed getParcelable overload, and older versions fall back to
        // the untyped call.
        question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("arg_question", Question::class.java)
        } else {
            extras.getParcelable("arg_question")
        }
    }

    /**
     * Keys the answer by the question's key, so key "age" with text "30" gives {"age":"30"}; with
     * no question the object stays empty.
     */
    override fun buildAnswerJson(): JsonObject {
        val answerJson = JsonObject()
        question?.let {
            answerJson.addProperty(it.key, binding.answerInput.text.toString())
        }
        return answerJson
    }

    override fun createPostData(): QuestionnairePostData2 {
        return QuestionnairePostData2(
            id = question?.id,
            answer = binding.answerInput.text.toString()
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiyWpDescriptiveQuestionBinding {
        return FragmentDiyWpDescriptiveQuestionBinding.inflate(inflater, container, false)
    }

    override fun hasAnswer(): Boolean {
        // Text made only of whitespace counts as no answer.
        return !binding.answerInput.text.isBlank()
    }

    override fun isValidInput(): Boolean {
        return try {
            // For example, text "12" with extraInfo min 5 and max 10 fails the range check, while
            // "8" passes.
            val value = binding.answerInput.text.toString().toDouble()
            BaseQuestionnaireUtils.isValueInRange(value, question?.extraInfo)
        } catch (e: Exception) {
            // Input that cannot be read as a number is not range-checked
            ErrorLogger.log(e)
            true
        }
    }

    override fun populateAnswer() {
        question?.answer?.let {
            binding.answerInput.setText(it)
            // Moves the cursor to the end of the restored text.
            binding.answerInput.setSelection(binding.answerInput.text.length)
        }
    }

    override fun setupInput() {
        val activity = activity
        if (activity is PelsaNoQuestionnaireActvity) {
            activity.setCurrentQuestion(question)
        }
        if (!TextUtils.isEmpty(question?.hint)) {
            binding.answerInput.hint = question?.hint
        }
        val inputTypeStr = question?.extraInfo?.type
        // Only the exact type "number" switches to a numeric keyboard; any other or missing type
        // keeps the layout's input type.
        if (inputTypeStr == "number") {
            binding.answerInput.inputType = InputType.TYPE_CLASS_NUMBER
        }
        BaseUiUtils.showKeyboard(binding.answerInput, getActivity())
    }

    override fun restoreAnswer(questionnairePostData: QuestionnairePostData2?) {
        // Only updates the question's stored answer, which reaches the field when populateAnswer
        // runs; it does nothing if no question has been read yet.
        question?.answer = questionnairePostData?.answer
    }
}
