package com.obvivio.basic.question_flow.views

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option

/**
 * Abstract base class for flow question fragments that use checkable views.
 * Provides common functionality for single/multiple selection questions.
 */
abstract class BaseCheckBoxFlowQuestionFragment<VB : ViewBinding, Check> :
    BaseFlowQuestionFragment<VB>() where Check : View, Check : Checkable {

    companion object

    private var question: FlowQuestion? = null
    protected val checkViews = mutableListOf<Check>()

    /**
     * Subclasses must override this method to provide the container [ViewGroup] that will hold the check views.
     */
    protected abstract fun getContainer(): ViewGroup

    /**
     * Subclasses must override this method to create a new check view and attach it to the provided [parent].
     *
     * @param parent     The ViewGroup into which the new view will be added.
     * @param option     The [Option] data to bind to the view.
     * @param setBackGround Whether the view should get a background.
     */
    protected abstract fun createCheckBox(parent: ViewGroup, option: Option, setBackGround: Boolean = true): Check

    /**
     * Get the extra info text from the input field, if applicable.
     * Return null if not applicable.
     */
    protected abstract fun getExtraInputText(): String?

    override fun initViews() {
        super.initViews()
        populateOptions()
    }

    /**
     * Builds one check view per option in list order; it does nothing when the question or its
     * options are absent.
     */
    private fun populateOptions() {
        checkViews.clear()
        val question = this.question ?: return
        val options = question.options ?: return

        for (option in options) {
            val container = getContainer()
            val addView = createCheckBox(container, option)
            // The tag holds the Option itself; collectAnswer casts the tag back with a hard cast,
            // so every view in checkViews must carry one.
            addView.tag = option
            checkViews.add(addView)
            container.addView(addView)
            // The view is attached before its checked and enabled state is copied from the option.
            addView.isChecked = option.isSelected
            if (addView is CheckBox) {
                addView.text = option.text
            }

            addView.isEnabled = !option.isDisabled
        }
    }

    override fun onArgumentsReceived(extras: Bundle) {
        // On API 33 and above the typed getParcelable overload is used; older levels fall back to
        // the deprecated untyped call.
        question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("question", FlowQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("question")
        }
    }

    override fun collectAnswer(): FlowQuestion? {
        val question = this.question ?: return null
        // An invalid selection returns null, not a partial answer.
        if (!isValid()) return null

        val result = FlowQuestion()
        result.title = question.title
        result.id = question.id
        // This is replaced below with only the checked options.
        result.options = question.options
        result.type = question.type
        result.subtitle = question.subtitle
        result.extraInfo = question.extraInfo

        val updatedOptions = mutableListOf<Option>()

        // Update options based on checked state
        for (checkView in checkViews) {
            // Changes the shared Option objects in place, so the original question's options also
            // take on the new selection and input text.
            val option = checkView.tag as Option
            if (checkView.isChecked) {
                // If this option has extra info requiring input, update it
                if (option.extraInfo?.showInput == true) {
                    // Every checked option that shows an input gets the same single text from
                    // getExtraInputText, or an empty string when there is none.
                    val inputText = getExtraInputText() ?: ""
                    option.extraInfo?.inputText = inputText
                }
            }
            option.isSelected = checkView.isChecked

            if (checkView.isChecked) {
                updatedOptions.add(option)
            }
        }

        // Unchecked options are left out of the answer, although their isSelected flag was still
        // updated above.
        result.options = updatedOptions
        return result
    }

    override fun isValid(): Boolean {
        // A valid selection needs at least one checked view and a count between the min and max
        // selection.
        return hasAnyChecked() && isSelectionCountValid()
    }

    override fun hasAnswer(): Boolean {
        return hasAnyChecked()
    }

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

    // --- Helper methods ---

    protected fun getCheckedViews(): List<Check> = checkViews.filter { it.isChecked }

    protected fun getQuestion(): FlowQuestion? = question

    /**
     * With no configured maximum, any number of checked views is allowed.
     */
    protected fun getMaxSelection(): Int = question?.extraInfo?.maxSelection ?: Int.MAX_VALUE

    /**
     * With no configured minimum, one checked view is the lower bound. Example: min 2, max 3
     * accepts 2 or 3 checked views.
     */
    protected fun getMinSelection(): Int = question?.extraInfo?.minSelection ?: 1

    protected fun getSelectionCounts(): Pair<Int, Int> {
        val checkedCount = getCheckedViews().size
        return Pair(checkedCount, checkViews.size)
    }

    protected fun isSelectionCountValid(): Boolean {
        val minSelection = getMinSelection()
        val maxSelection = getMaxSelection()
        val checkedCount = getSelectionCounts().first
        // If the minimum is above the maximum the range is empty and no selection is valid.
        return checkedCount in minSelection..maxSelection
    }

    protected fun hasAnyChecked(): Boolean = checkViews.any { it.isChecked }

    protected fun hasValidExtraInput(): Boolean {
        // Returns false when no checked option asks for input, even if the selection is valid.
        if (!hasExtraInputOption()) return false
        val inputText = getExtraInputText()
        return !inputText.isNullOrBlank() && isValid()
    }

    protected fun hasExtraInputOption(): Boolean {
        return getCheckedViews().any { checkView ->
            val option = checkView.tag as? Option
            option?.extraInfo?.showInput == true
        }
    }

    /**
     * Refresh the checked state of each check view.
     */
    protected fun refreshCheckedState() {
        for (checkView in checkViews) {
            val option = checkView.tag as? Option
            if (option != null) {
                checkView.isChecked = option.isSelected
                checkView.isEnabled = !option.isDisabled
            }
        }
    }

    protected fun setQuestion(question: FlowQuestion?) {
        this.question = question
    }
}
