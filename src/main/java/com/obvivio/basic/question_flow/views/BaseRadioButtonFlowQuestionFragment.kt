/*
 * Renders a FlowQuestion's options as radio buttons and turns the checked ones back into an
 * answer. onArgumentsReceived reads the question from the arguments bundle, and initViews then
 * calls populateOptions. populateOptions builds each button through the subclass's getRadioButton,
 * tags it with its Option, restores its checked state and shows the extra input for a preselected
 * option that needs text. radioButtons is the shared state, and the click listener, collectAnswer
 * and validateAnswers all read it. Until populateOptions has run, that list is empty, so
 * collectAnswer returns no options and validation fails.
 */
package com.obvivio.basic.question_flow.views

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option

abstract class BaseRadioButtonFlowQuestionFragment<VB : ViewBinding> : BaseFlowQuestionFragment<VB>() {

    companion object

    /**
     * Filled only by populateOptions, in the order of question.options; every entry holds its
     * Option as its tag, which the other methods cast back.
     */
    private val radioButtons = mutableListOf<RadioButton>()
    var question: FlowQuestion? = null
        private set
    /**
     * The subclass hook runs before the check, so it sees every tap. If no button is checked
     * afterwards, the keyboard is left as it is.
     */
    private val optionClickListener = View.OnClickListener { view ->
        val option = view.tag as Option
        onOptionSelected(option)
        if (!hasCheckedOption()) {
            return@OnClickListener
        }

        // Show keyboard only if last selected option shows edit text.
        val optionInfo = option.extraInfo
        if (optionInfo?.showEditText == true) {
            BaseUiUtils.showKeyboard(view, context)
        } else {
            BaseUiUtils.hideKeyboard(view, context)
        }
    }

    override fun onArgumentsReceived(extras: Bundle) {
        // Both branches read the key "question"; if the key is absent, question stays null,
        // collectAnswer returns null and populateOptions builds nothing.
        question = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("question", FlowQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<FlowQuestion>("question")
        }
    }

    override fun collectAnswer(): FlowQuestion? {
        val question = question ?: return null
        // The answer is a new FlowQuestion that copies the header fields; the options copied here
        // are replaced by the checked ones below.
        val ret = FlowQuestion()
        ret.key = question.key
        ret.id = question.id
        ret.options = question.options
        ret.subtitle = question.subtitle
        ret.type = question.type
        ret.title = question.title
        val allSelectedOptions = mutableListOf<Option>()
        for (i in radioButtons.indices) {
            val radioButton = radioButtons[i]
            val option = radioButton.tag as Option
            if (radioButton.isChecked) {
                val optionInfo = option.extraInfo
                // Typed text is stored only on a checked option that shows the edit text; a
                // failure while reading the input stores an empty string.
                if (optionInfo?.showEditText == true) {
                    optionInfo.inputText =
                        try {
                            getExtraInput()?.text?.toString() ?: ""
                        } catch (e: Exception) {
                            ""
                        }
                }
            }
            val isChecked = radioButton.isChecked
            // The tag is the same Option object held in question.options, so this writes the
            // selection back into the question. With A, B and C where only B is checked,
            // B.isSelected becomes true, A and C become false, and ret.options is [B].
            option.isSelected = radioButton.isChecked
            if (isChecked) {
                allSelectedOptions.add(option)
            }
        }
        ret.options = allSelectedOptions
        return ret
    }

    private fun hasCheckedOption(): Boolean {
        if (radioButtons.isEmpty()) {
            return false
        }
        return radioButtons.any { it.isChecked }
    }

    /**
     * isValid and hasAnswer both delegate to validateAnswers, so they always agree.
     */
    override fun isValid(): Boolean {
        return validateAnswers()
    }

    override fun hasAnswer(): Boolean {
        return validateAnswers()
    }

    override fun showErrorToast() {
        val context = requireContext()
        val message = getToastMessage()
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // The toast is shown before this check, which only logs when the call is made off the
            // main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.reportException(e, true)
        }
    }

    override fun initViews() {
        super.initViews()
        populateOptions()
    }


    private fun populateOptions() {
        // The list is cleared before the null check, so a repeated call does not keep earlier
        // entries in it.
        radioButtons.clear()
        val question = question ?: return
        val radioGroup = getRadioGroup()
        val extraInput = getExtraInput()
        // The input starts hidden and becomes visible only for a preselected option whose
        // extraInfo has showEditText.
        extraInput?.visibility = View.GONE
        question.options?.forEach { option ->
            val radioButton = getRadioButton(radioGroup, option)
            radioButton.text = option.text ?: ""
            // When the option has an id, it becomes the view id; otherwise the button keeps the id
            // that getRadioButton gave it.
            option.id?.run {
                radioButton.id = toInt()
            }
            radioButton.tag = option
            radioButton.setOnClickListener(optionClickListener)
            radioButtons.add(radioButton)
            radioGroup.addView(radioButton)
            radioButton.isChecked = option.isSelected
            if (option.isSelected && option.extraInfo?.showEditText == true && extraInput != null) {
                extraInput.visibility = View.VISIBLE
                extraInput.requestFocus()
                extraInput.setText(option.extraInfo?.inputText ?: "")
                // Places the cursor after the restored text.
                extraInput.setSelection(extraInput.text?.length ?: 0)
            }
        }
    }

    abstract fun getRadioButton(
        radioGroup: RadioGroup,
        option: Option,
        setBackground: Boolean = true
    ): RadioButton

    abstract fun getRadioGroup(): RadioGroup

    abstract fun getExtraInput(): EditText?

    open fun onOptionSelected(option: Option) {
    }

    /**
     * If any checked option needs the edit text, the result depends only on that text being
     * non-empty; a null input counts as empty. Otherwise one checked button is enough. For
     * example, a checked option that shows the edit text with an empty box gives false.
     */
    fun validateAnswers(): Boolean {
        var hasEditText = false
        for (radioButton in radioButtons) {
            val option = radioButton.tag as Option
            if (option.extraInfo?.showEditText == true && radioButton.isChecked) {
                hasEditText = true
            }
        }
        if (hasEditText) {
            return try {
                val extraInput = getExtraInput()
                !extraInput?.text.isNullOrEmpty()
            } catch (th: Throwable) {
                ErrorLogger.logException(th)
                false
            }
        }
        return hasCheckedOption()
    }
}
