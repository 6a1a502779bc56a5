/*
 * Shows a multi-select question as checkboxes and builds the answer from them. setupViews reads
 * the question that newInstance and readArguments pass in. It lays the options out inline, or
 * above fifteen options puts them in a dialog that is reopened by tapping the title; every box
 * lands in checkBoxes with its Option as tag. Click handlers keep options flagged isNone apart
 * from the rest and, inline, show a free-text input while an isOther option is checked;
 * updateSelectionState then checks the count against minSelections..maxSelections and toggles
 * submit. The question getter later copies the question with only the checked options.
 */
package valbevel.question

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import app.ui.binding5.SearchResultBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.valbevel.data.model.Option
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import valbevel.utils.ColorHelper
import valbevel.utils.OptionUtils

class MultiSelectQuestionFragment : BaseQuestionFragment<SearchResultBinding>() {

    companion object {
        /**
         * Puts the question under the "question" key, the same key readArguments reads back.
         */
        fun newInstance(question: ValbeVelQuestion): MultiSelectQuestionFragment {
            return MultiSelectQuestionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("question", question)
                }
            }
        }
    }

    private var valbeVelQuestion: ValbeVelQuestion? = null
    private var isDialogMode = false
    private var optionsDialog: Dialog? = null
    /**
     * Every box created in either mode, in display order; each has its Option as tag, which the
     * handlers cast back. Cleared at the start of setupViews.
     */
    private val checkBoxes = ArrayList<CheckBox>()

    /**
     * Defaults until setupViews reads the question's limits; validateSelection accepts a checked
     * count in minSelections..maxSelections inclusive.
     */
    private var maxSelections: Int = 3
    private var minSelections: Int = 1

    /**
     * Inline-mode click handler; runs after the box has toggled, so isChecked already holds the
     * new state. The input is hidden up front and only shown again below if an isOther box remains
     * checked.
     */
    private val onOptionClick: View.OnClickListener = View.OnClickListener { v: View? ->
        binding.searchInput.visibility = View.GONE

        submitListener?.setSubmitVisible(false)

        val option: Option = v!!.tag as Option

        // When the last box was unchecked the handler ends here, with input and submit hidden and
        // the warning panel left as it was.
        if (!hasAnyChecked()) return@OnClickListener

        // Checking isOther drops any isNone box, checking isNone drops every non-isNone box, and
        // any other option drops isNone boxes, so one click does not leave isNone and other boxes
        // checked together.
        if (option.extraInfo?.isOther == true) {
            uncheckExclusiveOptions()

            binding.searchInput.apply {
                visibility = View.VISIBLE
                requestFocus()
            }
        } else {
            if (option.extraInfo?.isNone == true) {
                uncheckNonExclusiveOptions()
            } else {
                uncheckExclusiveOptions()
            }
        }

        // The free-text input stays visible while an "other" option is checked
        val isCheckedTextOption = hasCheckedTextOption()
        binding.searchInput.visibility = if (isCheckedTextOption) View.VISIBLE else View.GONE

        if (!isCheckedTextOption) {
            ViewUtils2.hideKeyboard(binding.searchInput, context)
        }

        // true lets validateSelection show the over-limit warning for this user action.
        updateSelectionState(true)
    }

    /**
     * Dialog-mode handler, with no text input: isNone clears every non-isNone box, isOther clears
     * every non-isOther box including isNone ones, and any other option clears isNone boxes.
     */
    private val onExclusiveClick: View.OnClickListener = View.OnClickListener { v: View? ->
        submitListener?.setSubmitVisible(false)

        if (!hasAnyChecked()) return@OnClickListener

        val option: Option = v!!.tag as Option

        if (option.extraInfo?.isNone == true) {
            uncheckNonExclusiveOptions()
        } else if (option.extraInfo?.isOther == true) {
            uncheckOptionsWithoutInput()
        } else {
            uncheckExclusiveOptions()
        }

        updateSelectionState(true)
    }

    /**
     * Unchecks every box whose option is not flagged isOther, leaving only isOther boxes checked.
     */
    private fun uncheckOptionsWithoutInput() {
        for (checkBox in checkBoxes) {
            val option = checkBox.tag as Option
            if (option.extraInfo?.isOther != true) {
                checkBox.isChecked = false
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SearchResultBinding = SearchResultBinding.inflate(inflater, container, false)

    /**
     * Dismisses the options dialog before the view goes, so it is not left showing once the view
     * is gone.
     */
    override fun onDestroyView() {
        optionsDialog?.dismiss()
        optionsDialog = null
        super.onDestroyView()
    }

    override fun readArguments(extras: Bundle) {
        // API 33 added the class-typed getParcelable; older releases use the untyped form.
        valbeVelQuestion = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("question", ValbeVelQuestion::class.java)
        } else {
            extras.getParcelable<ValbeVelQuestion>("question")
        }
    }

    override fun setupViews() {

        checkBoxes.clear()
        submitListener?.setSubmitVisible(false)

        valbeVelQuestion?.let { q ->
            maxSelections = q.extraInfo?.maxOptionSelect ?: q.options?.size ?: minSelections
            minSelections = q.extraInfo?.minOptionSelect ?: 1

            binding.summaryBinding.titleText.text = q.question?.content ?: ""
            val subText = q.question?.subtext
            if (!subText.isNullOrEmpty()) {
                binding.summaryBinding.subtitleText.text = HtmlUtils.fromHtml(subText) ?: ""
                binding.summaryBinding.subtitleText.visibility = View.VISIBLE
            } else {
                binding.summaryBinding.subtitleText.visibility = View.GONE
            }

            binding.searchInput.visibility = View.GONE

            q.options?.let { opts ->
                // Long option lists are picked from a dialog instead of inline
                if (opts.size > 15) {
                    showOptionsDialog(opts)
                    return
                }

                // Only the inline list is shuffled; dialog options keep their given order.
                val displayArray = if (q.extraInfo?.isShuffled == true) OptionUtils.shuffleOptions(opts) else opts

                for (op in displayArray) {
                    createCheckBox(op, true).apply {
                        setOnClickListener(onOptionClick)
                        checkBoxes.add(this)
                    }.also { checkBox ->
                        binding.rightPanel.addView(checkBox)
                        // Restores earlier answers; a restored isOther choice also brings back its
                        // typed text, with the cursor placed at the end.
                        checkBox.isChecked = op.isSelected

                        if (op.isSelected) {
                            if (op.extraInfo?.isOther == true) {
                                binding.searchInput.visibility = View.VISIBLE
                                binding.searchInput.requestFocus()

                                binding.searchInput.setText(op.extraInfo?.otherInputContent ?: "")
                                binding.searchInput.setSelection(binding.searchInput.text?.length ?: 0)
                            }
                        }
                    }
                }
            }

            val color = ViewUtils2.getParsedColor(
                q.sectionInfo?.colorHex,
                ContextCompat.getColor(requireContext(), R.color.sectionColorDefault)
            )

            binding.searchInput.background = ColorHelper.createStrokedBackground(requireContext(), color)

            // false keeps the over-limit warning hidden while restoring a state the user did not
            // just change.
            updateSelectionState(false)
        }
    }

    /**
     * Hides the keyboard, then returns null when there is no question or isNextEnabled fails; that
     * gate checks only for a check or non-blank text, not the min/max range. Otherwise it copies
     * the question's fields into a new ValbeVelQuestion whose options are just the checked ones.
     */
    override val question: ValbeVelQuestion? get() {
        ViewUtils2.hideKeyboard(binding.searchInput, context)

        val original = this.valbeVelQuestion ?: return null

        if (!isNextEnabled()) {
            return null
        }

        val clonedQuestion = ValbeVelQuestion().apply {
            sectionInfo = original.sectionInfo
            context = original.context
            options = original.options
            showcaseTemplate = original.showcaseTemplate
            question = original.question
            extraInfo = original.extraInfo
            key = original.key
            verificationId = original.verificationId
            source = original.source
        }

        val selectedOptions = mutableListOf<Option>()

        // Writes isSelected onto the Option held by every box's tag, checked or not, and in inline
        // mode stores the input text in a checked isOther option's otherInputContent.
        for (cb in checkBoxes) {
            val option: Option = cb.tag as Option

            var selected = false
            val extraInfo = option.extraInfo
            if (cb.isChecked) {
                if (!isDialogMode && extraInfo?.isOther == true) {
                    extraInfo?.let {
                        it.otherInputContent = binding.searchInput.text?.toString() ?: ""
                    }
                }

                selected = true
            } else {
                selected = false
            }

            option.isSelected = selected

            if (selected) {
                selectedOptions.add(option)
            }
        }

        // Replaces the full list copied above with the checked options, in box order.
        clonedQuestion.options = selectedOptions

        return clonedQuestion
    }

    override fun hasSelection(): Boolean = hasAnyChecked()

    /**
     * In dialog mode, or with no isOther box checked, any checked box is enough; with an isOther
     * box checked inline, the input must hold non-blank text. Example: only the isOther box
     * checked and the input holding two spaces gives false.
     */
    override fun isNextEnabled(): Boolean {
        val isOptionSelected = checkBoxes.any { (it.tag as Option).extraInfo?.isOther == true && it.isChecked }

        return if (isDialogMode || !isOptionSelected) {
            hasAnyChecked()
        } else {
            !binding.searchInput.text.isNullOrBlank()
        }
    }

    /**
     * Shows getErrorMessage as a short toast; a call off the main looper is logged as debug, and
     * any exception from the toast is reported as handled instead of thrown.
     */
    override fun showSelectionToast() {
        val context = requireContext()
        val errorMessage = getErrorMessage()
        try {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (ex: Exception) {
            CrashReporter.logHandledException(ex, true)
        }
    }

    /**
     * Picks the text-required message whenever any isOther box is checked, else the plain
     * selection-required one.
     */
    fun getErrorMessage(): String {
        return if (hasCheckedTextOption()) {
            getString(R.string.otherInputRequired)
        } else {
            getString(R.string.selectionRequired)
        }
    }

    /**
     * Submit is shown only for a valid count. In dialog mode the title, which reopens the dialog,
     * is tinted with the section color at alpha 0.2 when valid and 0.05 when not; inline mode
     * changes no background here.
     */
    private fun updateSelectionState(isFromUser: Boolean) {
        val isValid = validateSelection(isFromUser)
        submitListener?.setSubmitVisible(isValid)
        var alpha = if (isValid) 0.2f else 0.05f
        if (isDialogMode) {
            ViewUtils2.getParsedColor(
                valbeVelQuestion?.sectionInfo?.colorHex,
                ContextCompat.getColor(requireContext(), R.color.sectionColorDefault)
            ).let { colorVal ->
                binding.titleText.background = ColorHelper.createRoundedBackground(colorVal, alpha)
            }
        }
    }

    /**
     * Counts checked boxes. The over-limit message in leftPanel appears only when the flag is set
     * and the count exceeds maxSelections; every other call hides it. Example with min 1, max 3: 0
     * gives false, 2 gives true, 4 gives false and shows the warning for a user click.
     */
    private fun validateSelection(showMaxSelectionToast: Boolean): Boolean {
        val selectedCount = checkBoxes.count { it.isChecked }
        when {
            showMaxSelectionToast && selectedCount > maxSelections -> {
                binding.leftPanel.visibility = View.VISIBLE
                binding.statusText.text = getString(R.string.maxSelectionsExceeded, maxSelections)
            }
            else -> {
                binding.leftPanel.visibility = View.GONE
            }
        }

        return selectedCount in minSelections..maxSelections
    }

    /**
     * Stores the Option as tag, which every handler and the question getter cast back from the
     * box.
     */
    private fun createCheckBox(option: Option, setBackGround: Boolean): CheckBox {
        val secColor = valbeVelQuestion?.sectionInfo?.colorHex ?: ""
        return ColorHelper.createCheckBox(requireContext(), secColor, setBackGround).apply {
            text = option.content ?: ""
            tag = option
        }
    }

    /**
     * Switches to dialog mode: the inline panel is hidden and the title becomes the control that
     * opens the dialog. The dialog is built here but only shown when the title is tapped.
     */
    private fun showOptionsDialog(options: List<Option>) {

        binding.titleText.visibility = View.VISIBLE
        binding.rightPanel.visibility = View.GONE

        val dialog = Dialog(requireContext()).apply {
            try {
                // A failure to drop the window title is reported and the dialog is still built.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            } catch (ex: Exception) {
                CrashReporter.logException(ex)
            }
            // Not cancelable, so it closes only through the done or clear buttons.
            setCancelable(false)
            setContentView(R.layout.optionsDialogLayout)
        }

        // Dismisses any dialog from an earlier call before replacing the reference that
        // onDestroyView dismisses.
        optionsDialog?.dismiss()
        optionsDialog = dialog

        val done = dialog.findViewById<TextView>(R.id.doneButton)
        val clear = dialog.findViewById<TextView>(R.id.clearButton)
        val container = dialog.findViewById<LinearLayout>(R.id.viewIdOptions)

        // Done keeps the dialog open and shows a toast while nothing is checked.
        done.setOnClickListener {
            if (!hasAnyChecked()) {
                val appContext = requireContext().applicationContext
                val summary = getString(R.string.selectAtLeastOne)
                try {
                    Toast.makeText(appContext, summary, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (ex: Exception) {
                    CrashReporter.logHandledException(ex, true)
                }
                return@setOnClickListener
            }
            dialog.dismiss()
        }

        clear.setOnClickListener {
            clearSelection()
            updateSelectionState(false)
            // Submit is hidden again after updateSelectionState, which would show it for zero
            // checks if minSelections were 0.
            submitListener?.setSubmitVisible(false)
            dialog.dismiss()
        }

        binding.titleText.setOnClickListener { dialog.show() }

        // Dialog boxes get no background and use onExclusiveClick; they go into checkBoxes like
        // inline ones, so the shared checks see them.
        options.forEach { option ->
            val cb = createCheckBox(option, false)
            cb.setOnClickListener(onExclusiveClick)
            checkBoxes.add(cb)

            cb.isChecked = option.isSelected
            container.addView(cb)
        }

        // Set after the boxes are built, so the following update tints the title.
        isDialogMode = true
        updateSelectionState(false)
    }

    private fun clearSelection() {
        checkBoxes.forEach { it.isChecked = false }
    }

    private fun hasAnyChecked(): Boolean = checkBoxes.any { it.isChecked }

    private fun hasCheckedTextOption(): Boolean = checkBoxes.any { (it.tag as Option).let { option -> option.extraInfo?.isOther == true && it.isChecked } }

    /**
     * Unchecks only boxes flagged isNone.
     */
    private fun uncheckExclusiveOptions() {
        checkBoxes.forEach { cb ->
            val option: Option = cb.tag as Option
            if (option.extraInfo?.isNone == true) {
                cb.isChecked = false
            }
        }
    }

    /**
     * Unchecks every box not flagged isNone, leaving isNone boxes as they are.
     */
    private fun uncheckNonExclusiveOptions() {
        checkBoxes.forEach { cb ->
            val option: Option = cb.tag as Option
            if (option.extraInfo?.isNone != true) {
                cb.isChecked = false
            }
        }
    }
}
