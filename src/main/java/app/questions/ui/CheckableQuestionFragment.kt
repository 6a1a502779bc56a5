/*
 * Renders one checkable view per option of a FlowQuestion and turns the checked views back into an
 * answer. readArguments stores the question before initViews builds views through the subclass's
 * getCheckBox and getCheckBoxContainer, and each view keeps its Option as its tag. Validity checks
 * and buildQuestion read only the checkBoxes list, and buildQuestion writes selection and free
 * text back into those Option objects.
 */
package app.questions.ui

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option

/**
 * Fragment for questions with checkable options.
 */
abstract class CheckableQuestionFragment<VB : ViewBinding, Check>
    : BaseQuestionFragment<VB>() where Check : View, Check : Checkable {

    private val checkBoxes: MutableList<Check> = mutableListOf()
    private var question: FlowQuestion? = null

    protected fun getQuestion(): FlowQuestion? = question

    /**
     * With no limits set the allowed range is 1 to Int.MAX_VALUE, so any count of at least one
     * passes.
     */
    fun getMaxLength(): Int = question?.extraInfo?.maxSelections ?: Int.MAX_VALUE

    fun getMinLength(): Int = question?.extraInfo?.minSelections ?: 1

    private fun getCheckedItems(): List<Check> = checkBoxes.filter { it.isChecked }

    fun getCheckedCounts(): Pair<Int, Int> {
        val checkedCount = getCheckedItems().size
        val totalItemCount = checkBoxes.size
        return Pair(checkedCount, totalItemCount)
    }

    private fun isAnswerInRange(): Boolean {
        // Inclusive range: with minSelections 2 and maxSelections 3, one or four checked options
        // fail, while two or three pass.
        return getCheckedCounts().let { (checkedCount, _) ->
            checkedCount in getMinLength()..getMaxLength()
        }
    }

    private fun hasCheckedOption(): Boolean {
        if (checkBoxes.isEmpty()) return false
        for (item in checkBoxes) {
            if (item.isChecked) return true
        }
        return false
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
        // Views are added only if readArguments stored a question with options.
        addOptionViews()
    }

    override fun buildQuestion(): FlowQuestion? {
        val question = this.question ?: return null
        // Returns null when nothing is checked or the count is out of range.
        if (!isAnswerValid()) return null

        val flowQuestion = FlowQuestion()
        flowQuestion.sectionInfo = question.sectionInfo
        flowQuestion.context = question.context
        flowQuestion.options = question.options
        flowQuestion.showcaseTemplate = question.showcaseTemplate
        flowQuestion.question = question.question
        flowQuestion.extraInfo = question.extraInfo

        val options = ArrayList<Option>()
        checkBoxes.forEach {
            // Tags hold the stored question's own Option objects, so the changes below also write
            // into that question.
            val option = it.tag as Option

            if (it.isChecked && option.extraInfo?.isOther == true) {
                // An empty string replaces a null free text.
                option.extraInfo?.otherInputContent = getExtraText() ?: ""
            }

            // Unchecked options are set to false too, so restoreOptionStates afterwards mirrors
            // the current checks.
            option.isSelected = it.isChecked
            if (it.isChecked) {
                options.add(option)
            }
        }
        flowQuestion.options = options
        return flowQuestion
    }

    override fun isAnswerValid(): Boolean {
        return hasCheckedOption() && isAnswerInRange()
    }

    override fun hasAnswer(): Boolean {
        return hasCheckedOption()
    }

    override fun showToast() {
        val context = requireContext()
        val message = toastMessage
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // Off the main thread the toast is still attempted; the mismatch is only logged.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    private fun addOptionViews() {
        val question = this.question ?: return
        val options = question.options ?: return
        options.forEach { option ->
            val viewGroup = getCheckBoxContainer()
            val view = getCheckBox(viewGroup, option)
            view.tag = option
            checkBoxes.add(view)
            viewGroup.addView(view)
            // The initial check comes from option.isSelected, so earlier selections reappear
            // checked.
            view.isChecked = option.isSelected

            // Only CheckBox views get the option text here; other Checkable views must show it in
            // getCheckBox.
            if (view is CheckBox) {
                view.text = option.content
            }
            view.isEnabled = !option.isDisabled
        }
    }

    fun isExtraTextValid(): Boolean {
        // All three must hold: a checked option marked isOther, non-blank free text, and a valid
        // checked count.
        return hasExtraTextOption() &&
            !getExtraText().isNullOrBlank() &&
            isAnswerValid()
    }

    fun hasExtraTextOption(): Boolean {
        val checkedItems = getCheckedItems()
        for (item in checkedItems) {
            // Views whose tag is not an Option are skipped instead of throwing.
            val option = item.tag as? Option ?: continue
            if (option.extraInfo?.isOther == true) return true
        }
        return false
    }

    protected fun setQuestion(question: FlowQuestion?) {
        this.question = question
    }

    /**
     * Restore the visual selection state of all options based on their isSelected property.
     */
    protected fun restoreOptionStates() {
        checkBoxes.forEach { checkBox ->
            (checkBox.tag as? Option)?.let { option ->
                checkBox.isChecked = option.isSelected
                checkBox.isEnabled = !option.isDisabled
            }
        }
    }

    abstract fun getCheckBox(parent: ViewGroup, option: Option, setBackGround: Boolean = true): Check

    abstract fun getCheckBoxContainer(): ViewGroup

    abstract fun getExtraText(): String?

    companion object
}
