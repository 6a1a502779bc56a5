/*
 * Renders the options of a FlowQuestion as radio buttons in the subclass's RadioGroup and turns
 * the checked button back into an answer. readArguments stores the question, and initViews then
 * binds one button per option with the Option as its tag. The radioButtons list is what validity
 * checks and buildQuestion read. A checked isOther option needs free text from getTextField, which
 * buildQuestion copies into that Option.
 */
package app.questions.ui

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option

/**
 * Fragment for questions with radio button options.
 */
abstract class RadioQuestionFragment<VB : ViewBinding> : BaseQuestionFragment<VB>() {

    private val radioButtons: MutableList<RadioButton> = mutableListOf()
    private var question: FlowQuestion? = null

    protected fun getQuestion(): FlowQuestion? = question

    abstract fun getRadioButton(radioGroup: RadioGroup, option: Option, setBackground: Boolean = true): RadioButton

    abstract fun getTextField(): EditText?

    abstract fun getRadioGroup(): RadioGroup

    /**
     * Called on every option click, before the checked state is examined.
     */
    protected open fun onOptionSelected(option: Option) {
        // No-op by default
    }

    private val onOptionClick = View.OnClickListener { view ->
        val option = view.tag as Option
        onOptionSelected(option)
        if (!hasCheckedButton()) return@OnClickListener
        val extraInfo = option.extraInfo
        // The keyboard opens for the isOther option and closes for any other.
        if (extraInfo?.isOther == true) {
            ViewUtils2.showKeyboard(view, context)
        } else {
            ViewUtils2.hideKeyboard(view, context)
        }
    }

    @Suppress("DEPRECATION")
    override fun readArguments(extras: Bundle) {
        // The typed getParcelable overload exists only from API 33
        question = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("question", FlowQuestion::class.java)
        } else {
            extras.getParcelable<FlowQuestion>("question")
        }
    }

    override fun initViews() {
        super.initViews()
        bindOptions()
    }

    /**
     * Unlike isAnswerValid, this builds an answer even when nothing is checked; options is then
     * empty.
     */
    override fun buildQuestion(): FlowQuestion? {
        val question = this.question ?: return null

        val flowQuestion = FlowQuestion()
        flowQuestion.sectionInfo = question.sectionInfo
        flowQuestion.context = question.context
        flowQuestion.options = question.options
        flowQuestion.showcaseTemplate = question.showcaseTemplate
        flowQuestion.question = question.question
        flowQuestion.extraInfo = question.extraInfo

        val options = ArrayList<Option>()
        radioButtons.forEach {
            // Tags hold the stored question's own Option objects, so isSelected and
            // otherInputContent are written into that question too.
            val option = it.tag as Option

            val isChecked = it.isChecked
            if (isChecked && option.extraInfo?.isOther == true) {
                option.extraInfo?.otherInputContent =
                    try {
                        // Any failure reading the text field stores an empty string.
                        getTextField()?.text?.toString() ?: ""
                    } catch (e: Exception) {
                        ""
                    }
            }

            option.isSelected = it.isChecked
            if (isChecked) {
                options.add(option)
            }
        }
        flowQuestion.options = options
        return flowQuestion
    }

    /**
     * Both checks share isValidInput, so an answer is present exactly when it is valid.
     */
    override fun isAnswerValid(): Boolean = isValidInput()

    override fun hasAnswer(): Boolean = isValidInput()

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

    private fun isValidInput(): Boolean {
        // For example, a plain option checked gives true, the isOther option checked with an empty
        // text field gives false, and nothing checked gives false.
        val hasOtherChecked = radioButtons.any {
            ((it.tag as Option).extraInfo?.isOther == true) && it.isChecked
        }
        if (!hasOtherChecked) {
            return hasCheckedButton()
        }

        return try {
            // Whitespace counts as text here, since only null or empty fails.
            !getTextField()?.text.isNullOrEmpty()
        } catch (e: Throwable) {
            // A failure reading the field is reported and treated as no answer.
            CrashReporter.logException(e)
            false
        }
    }

    private fun hasCheckedButton(): Boolean {
        if (radioButtons.isEmpty()) return false
        for (item in radioButtons) {
            if (item.isChecked) return true
        }
        return false
    }

    private fun bindOptions() {
        val question = this.question ?: return

        val rg = getRadioGroup()
        val extraText = getTextField()
        // The free-text field stays hidden unless a preselected isOther option is bound below.
        extraText?.visibility = View.GONE
        question.options?.forEach { option ->
            val rb = getRadioButton(rg, option)
            rb.text = option.content ?: ""
            // An option id becomes the view id, which RadioGroup uses to track the checked button;
            // otherwise the id from getRadioButton stays.
            option.id?.toInt()?.let { id -> rb.id = id }
            rb.tag = option
            rb.setOnClickListener(onOptionClick)
            radioButtons.add(rb)
            rg.addView(rb)
            // Checking after addView lets RadioGroup's own listener uncheck any button checked
            // earlier, keeping one selection.
            rb.isChecked = option.isSelected
            if (option.isSelected && option.extraInfo?.isOther == true && extraText != null) {
                extraText.visibility = View.VISIBLE
                extraText.requestFocus()
                // The saved free text is restored with the cursor placed at its end.
                extraText.setText(option.extraInfo?.otherInputContent ?: "")
                extraText.setSelection(extraText.text?.length ?: 0)
            }
        }
    }

    companion object
}
