/*
 * Collects a free-text answer for a FlowQuestion and, when the question has options, shows a
 * submit button labeled with the first one. readArguments stores the question and optional event
 * names, and initViews prepares the field and button. A button click tags the button with its
 * option, sends the event, and passes the built answer to onQuestionAnswered.
 */
package app.questions.ui

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option

abstract class TextInputQuestionFragment<VB : ViewBinding> : BaseQuestionFragment<VB>() {

    private var question: FlowQuestion? = null
    /**
     * These three are filled only from the cta_click_event bundle; the click event is sent only
     * when all three are non-null.
     */
    private var ctaEventName: String? = null
    private var ctaParamName: String? = null
    private var ctaValue: String? = null

    protected fun getQuestion(): FlowQuestion? = question

    abstract fun getInputText(): String

    abstract fun getInputField(): EditText

    abstract fun getSubmitButton(): Button?

    @Suppress("DEPRECATION")
    override fun readArguments(extras: Bundle) {
        // The typed getParcelable overload exists only from API 33
        question = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("question", FlowQuestion::class.java)
        } else {
            extras.getParcelable<FlowQuestion>("question")
        }
        val ctaBundle = extras.getBundle("cta_click_event")
        ctaBundle?.let {
            ctaEventName = it.getString("cta_click_event_name")
            ctaParamName = it.getString("cta_click_event_param_name")
            ctaValue = it.getString("cta_click_event_value")
        }
    }

    override fun initViews() {
        super.initViews()
        val question = question ?: return
        val inputField = getInputField()
        // Matched case-insensitively, so NUMBER also gives a numeric keyboard; any other value
        // keeps the field's input type.
        if ("number".equals(question.extraInfo?.inputType, ignoreCase = true)) {
            inputField.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        }
        question.extraInfo?.inputValue?.let {
            inputField.setText(it)
            // The cursor is placed after the prefilled value.
            inputField.setSelection(inputField.text?.length ?: 0)
        }
        // When the question has no options the submit button is hidden; only the first option
        // becomes the button.
        question.options?.firstOrNull()?.let { option ->
            getSubmitButton()?.let { button ->
                button.visibility = View.VISIBLE
                button.text = option.content
                button.setOnClickListener {
                    option.isSelected = true
                    // Only after a click does buildQuestion find this tag and append the option
                    // after the typed answer.
                    button.tag = option
                    ctaEventName?.let { eventName ->
                        ctaParamName?.let { paramName ->
                            ctaValue?.let { value ->
                                CleverTapUtils2.sendEventWithExtra(eventName, paramName, value)
                            }
                        }
                    }
                    submitAnswer()
                }
            }
        } ?: run { getSubmitButton()?.visibility = View.GONE }
    }

    /**
     * The answer holds a new Option with the typed text first, then the button's Option if the
     * button was clicked.
     */
    override fun buildQuestion(): FlowQuestion? {
        val question = this.question ?: return null
        val inputValue = getInputText()
        val flowQuestion = FlowQuestion()
        flowQuestion.sectionInfo = question.sectionInfo
        flowQuestion.context = question.context
        flowQuestion.showcaseTemplate = question.showcaseTemplate
        flowQuestion.extraInfo = question.extraInfo
        flowQuestion.question = question.question

        val options = ArrayList<Option>()
        val option = Option()
        option.content = inputValue
        // extraInfo is shared with the stored question, so this also updates its inputValue.
        flowQuestion.extraInfo?.inputValue = inputValue
        options.add(option)
        val submitButton = getSubmitButton()
        submitButton?.tag?.let {
            val buttonOption = it as? Option
            if (buttonOption != null) {
                options.add(buttonOption)
            }
        }
        flowQuestion.options = options
        return flowQuestion
    }

    override fun isAnswerValid(): Boolean = hasAnswer()

    /**
     * Whitespace-only input counts as empty: "  " trims to "" and gives false, while " 7 " gives
     * true.
     */
    override fun hasAnswer(): Boolean = getInputText().trim().isNotEmpty()

    override fun showToast() {
        val context = requireContext()
        val message = toastMessage
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    private fun submitAnswer() {
        val inputField = getInputField()
        // The keyboard is hidden before the answer is built and handed on.
        ViewUtils2.hideKeyboard(inputField)
        val questionWithAnswer = buildQuestion()
        questionWithAnswer?.let {
            // onQuestionAnswered receives both the stored question and the built answer; nothing
            // is passed when no question was stored.
            question?.let { q -> onQuestionAnswered(q, it) }
        }
    }

    abstract fun onQuestionAnswered(currentQuestion: FlowQuestion, questionWithAnswer: FlowQuestion)

    companion object
}
