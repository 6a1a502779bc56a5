/*
 * Base for flow questions answered by typing into one EditText, with an optional CTA button.
 * Arguments supply the question and optional analytics event fields, and initViews then binds them
 * to the field and button. A CTA click marks its option selected, stores it on the button tag, may
 * send the event, and calls submitAnswer. submitAnswer hides the keyboard, checks for non-blank
 * input, builds the answer with collectAnswer and passes both the original and the answered
 * question to the subclass.
 */
package com.obvivio.basic.question_flow.views

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option

/**
 * Abstract base class for flow question fragments that use input fields (EditText).
 * Provides common functionality for text input questions.
 */
abstract class BaseInputFlowQuestionFragment<VB : ViewBinding> : BaseFlowQuestionFragment<VB>() {

    companion object

    private var question: FlowQuestion? = null
    /**
     * Filled only from the cta_click_event bundle; they start as null.
     */
    var ctaEventName: String? = null
    var ctaEventParamName: String? = null
    var ctaEventValue: String? = null

    /**
     * Returns the [EditText] used for input.
     */
    protected abstract fun getInputField(): EditText

    /**
     * Returns the current input text from the field.
     */
    protected abstract fun getInputText(): String

    /**
     * Optional CTA button for input screens; null if there is none.
     */
    protected abstract fun getCtaButton(): Button?

    /**
     * Handles subclass-specific submission.
     */
    protected abstract fun onAnswerSubmitted(
        currentQuestion: FlowQuestion,
        questionWithAnswer: FlowQuestion
    )

    override fun initViews() {
        super.initViews()
        bindQuestion()
    }

    /**
     * bindQuestion and collectAnswer do nothing while question is null, so the arguments must be
     * received before the views are initialised.
     */
    override fun onArgumentsReceived(extras: Bundle) {
        question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("question", FlowQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("question")
        }

        val clickEventBundle = extras.getBundle("cta_click_event")
        // Without this bundle, the event fields keep their earlier values.
        if (clickEventBundle != null) {
            ctaEventName = clickEventBundle.getString("cta_click_event_name")
            ctaEventParamName = clickEventBundle.getString("cta_click_event_param_name")
            ctaEventValue = clickEventBundle.getString("cta_click_event_value")
        }

    }

    /**
     * Copies the header fields into a new question and replaces the options with the typed text,
     * followed by the CTA option if the button tag holds one. For example, typing 42 and then
     * pressing a CTA labelled Next gives the options [42, Next].
     */
    override fun collectAnswer(): FlowQuestion? {
        val question = this.question ?: return null

        val result = FlowQuestion()
        result.title = question.title
        result.id = question.id
        result.type = question.type
        result.subtitle = question.subtitle
        // This is the same object as in the original question, so the answerText write below also
        // changes the source question.
        result.extraInfo = question.extraInfo

        val updatedOptions = mutableListOf<Option>()
        // The text is kept untrimmed, even though hasAnswer trims it.
        val inputText = getInputText()

        val inputOption = Option().apply {
            text = inputText
        }
        result.extraInfo?.answerText = inputText
        updatedOptions.add(inputOption)

        // The button tag is set only in onSubmitClicked, so before a CTA click no CTA option is
        // added.
        getCtaButton()?.let { button ->
            (button.tag as? Option)?.let { updatedOptions.add(it) }
        }

        result.options = updatedOptions
        return result
    }

    override fun isValid(): Boolean {
        return hasAnswer()
    }

    /**
     * Input made only of whitespace, such as "  ", counts as no answer.
     */
    override fun hasAnswer(): Boolean {
        return getInputText().trim().isNotEmpty()
    }

    /**
     * A failure to show the toast is reported, not thrown, and a call made off the main thread is
     * also logged.
     */
    override fun showErrorToast() {
        val context = requireContext()
        val message = getToastMessage()
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e, true)
        }
    }

    protected fun getQuestion(): FlowQuestion? = question

    /**
     * The keyboard is hidden before validation, so it closes even when the input is invalid, in
     * which case the error toast is shown and submission stops.
     */
    protected fun submitAnswer() {
        BaseUiUtils.hideKeyboard(getInputField())
        if (!isValid()) {
            showErrorToast()
            return
        }
        val answer = collectAnswer() ?: return
        // If the question is null, nothing is submitted.
        onAnswerSubmitted(question ?: return, answer)
    }

    private fun bindQuestion() {
        val currentQuestion = question ?: return
        val inputField = getInputField()
        // Only an inputType of "number", in any case, switches the field to numeric input; other
        // values keep the field's own type.
        if ("number".equals(currentQuestion.extraInfo?.inputType, ignoreCase = true)) {
            inputField.inputType = InputType.TYPE_CLASS_NUMBER
        }

        currentQuestion.extraInfo?.prefillText?.let { prefill ->
            inputField.setText(prefill)
            // Moves the cursor to the end of the prefilled text.
            inputField.setSelection(inputField.text?.length ?: 0)
        }

        // Only the first option becomes the CTA; with no options the button is hidden.
        val ctaOption = currentQuestion.options?.firstOrNull()
        getCtaButton()?.let { button ->
            if (ctaOption != null) {
                button.visibility = View.VISIBLE
                button.text = ctaOption.text
                button.setOnClickListener { onSubmitClicked(ctaOption, button) }
            } else {
                button.visibility = View.GONE
            }
        }
    }

    private fun onSubmitClicked(
        ctaOption: Option,
        anchorButton: Button,
    ) {
        // ctaOption is the stored question's own first option, so this flag stays set on that
        // question.
        ctaOption.isSelected = true
        (anchorButton as Button).tag = ctaOption
        // The event is sent only when the name, parameter and value are all present.
        if(ctaEventName != null && ctaEventParamName != null && ctaEventValue != null) {
            BaseClevertapUtils.sendEventWithExtra(
                ctaEventName!!,
                ctaEventParamName!!, ctaEventValue!!
            )
        }
        // Validation happens here, after the event has been sent, so an empty input still sends
        // the event.
        submitAnswer()
    }
}
