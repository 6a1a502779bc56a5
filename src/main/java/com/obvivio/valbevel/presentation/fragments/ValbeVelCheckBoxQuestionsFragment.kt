/*
 * Presents a multi-select question as checkboxes, either inline or, when there are more than 15
 * options, inside a non-cancelable dialog opened from a selector row. The question arrives as a
 * parcelable argument, and initViews builds one CheckBox per Option with that Option stored as its
 * tag. Two click listeners enforce the option rules: an option flagged clearsOtherOptions unchecks
 * the rest, and inline, an option flagged requiresInput reveals a free-text field. After each
 * change, updateSelectionState checks the checked count against the min and max limits and toggles
 * the host's submit button. getCurrentQuestion later reads the boxes back into a new question
 * holding only the checked options.
 */
package com.obvivio.valbevel.presentation.fragments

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
import androidx.core.view.isVisible
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.valbevel.R
import com.obvivio.valbevel.data.model.Option
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import com.obvivio.valbevel.databinding.ValbeVelQuestionBinding
import com.obvivio.valbevel.utils.ValbeVelStyleUtils
import com.obvivio.valbevel.utils.ValbeVelUtils

class ValbeVelCheckBoxQuestionsFragment : BaseValbeVelQuestionStyleFragment<ValbeVelQuestionBinding>() {
    companion object {
        /**
         * Stores the question under the "question" key, which readArguments reads back.
         */
        fun create(question: ValbeVelQuestion): ValbeVelCheckBoxQuestionsFragment {
            return ValbeVelCheckBoxQuestionsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("question", question)
                }
            }
        }
    }

    private var question: ValbeVelQuestion? = null
    /**
     * Set to true only by showOptionsDialog. It turns off the free-text handling in
     * getCurrentQuestion and isNextEnabled, and turns on the selector background updates.
     */
    private var usingDialog = false
    private var shownOptionsDialog: Dialog? = null
    /**
     * Holds the boxes in display order for whichever mode was built. Every helper below casts each
     * box's tag to Option, so boxes must come from createCheckBox.
     */
    private val checkBoxes: MutableList<CheckBox> = mutableListOf()
    /**
     * Defaults only; initViews overwrites both from the question's extraInfo.
     */
    private var maxSelections = 3
    private var minSelections = 1

    override fun onDestroyView() {
        // Closes any open options dialog so it is not left showing once the fragment's view is
        // gone.
        shownOptionsDialog?.dismiss()
        shownOptionsDialog = null
        super.onDestroyView()
    }

    @Suppress("DEPRECATION")
    override fun readArguments(extras: Bundle) {
        // On API 33 and above, the typed getParcelable overload is used; older releases fall back
        // to the deprecated untyped call.
        question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("question", ValbeVelQuestion::class.java)
        } else {
            extras.getParcelable("question")
        }
    }

    override fun getCurrentQuestion(): ValbeVelQuestion? {
        // The keyboard is hidden even when null is returned below.
        BaseUiUtils.hideKeyboard(requireBinding().etOtherInput, context)
        val q = question ?: return null
        if (!isNextEnabled) {
            return null
        }

        // Builds a fresh question from the source fields, so the options replaced below do not
        // overwrite the source question's options list.
        val currentQuestion = ValbeVelQuestion()
        currentQuestion.sectionInfo = q.sectionInfo
        currentQuestion.id = q.id
        currentQuestion.options = q.options
        currentQuestion.style = q.style
        currentQuestion.question = q.question
        currentQuestion.extraInfo = q.extraInfo
        currentQuestion.uiType = q.uiType
        currentQuestion.type = q.type
        currentQuestion.subType = q.subType

        val options = java.util.ArrayList<Option>()
        for (checkBox in checkBoxes) {
            // The Option stored as the tag is updated in place, so its isSelected and inputText
            // change on that same object.
            val option = checkBox.tag as Option

            // Free text is copied only in inline mode and only into a checked option that requires
            // input; in dialog mode inputText is left unchanged.
            if (!usingDialog && checkBox.isChecked && option.extraInfo?.requiresInput == true) {
                option.extraInfo?.inputText = requireBinding().etOtherInput.text?.toString() ?: ""
            }

            option.isSelected = checkBox.isChecked

            if (checkBox.isChecked) {
                options.add(option)
            }
        }

        // Only checked options are returned. For example, with 5 options and 2 checked, the list
        // holds those 2.
        currentQuestion.options = options
        return currentQuestion
    }

    override fun isAnswerSelected(): Boolean {
        return hasAnyChecked()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ValbeVelQuestionBinding {
        return ValbeVelQuestionBinding.inflate(inflater, container, false)
    }

    override val isNextEnabled: Boolean
        get() {
            // This is true when any checked box requires input. Only then does the typed text
            // matter.
            val hasExclusiveSelection = checkBoxes.any {
                val option = it.tag as Option
                option.extraInfo?.requiresInput == true && it.isChecked
            }

            if (!usingDialog && hasExclusiveSelection) {
                // Inline, a checked input option with empty or blank text blocks Next even if
                // other boxes are checked. This getter does not check the min or max counts.
                return !requireBinding().etOtherInput.text?.toString().isNullOrBlank()
            }
            return hasAnyChecked()
        }

    override fun showInvalidMessage() {
        val context = requireContext()
        val message = getValidationMessage()
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }

    override fun initViews() {
        submitListener?.setSubmitVisible(false)

        val safeQuestion = question ?: return

        // minSelections still holds its default of 1 here, because it is assigned on the next
        // line. With no maxSelection and 5 options, the max is 5; with neither, the max is 1.
        maxSelections = safeQuestion.extraInfo?.maxSelection ?: safeQuestion.options?.size ?: minSelections
        minSelections = safeQuestion.extraInfo?.minSelection ?: 1

        with(requireBinding().layoutHeader) {
            tvQuestionTitle.text = safeQuestion.question?.title ?: ""
            if (safeQuestion.question?.subtitle.orEmpty().isNotEmpty()) {
                tvQuestionSubtitle.text = BaseHmeStringUtils.fromHtml(safeQuestion.question?.subtitle.orEmpty()) ?: ""
                tvQuestionSubtitle.isVisible = true
            } else {
                tvQuestionSubtitle.isVisible = false
            }
        }

        requireBinding().etOtherInput.isVisible = false
        safeQuestion.options?.let {
            // Long option lists are picked from a dialog instead of inline
            if (it.size > 15) {
                showOptionsDialog(it)
                return
            }

            (if (question?.extraInfo?.shouldReorderOptions == true) ValbeVelUtils.getReorderedOptions(it) else it).forEach {
                val checkBox = createCheckBox(it)
                checkBox.setOnClickListener(mInlineClickListener)
                checkBoxes.add(checkBox)
                requireBinding().llOptions.addView(checkBox)
                // Restoring the checked state in code does not fire the click listener, so
                // restored selections bypass the exclusivity rules.
                checkBox.isChecked = it.isSelected
                // A previously chosen input option reopens the text field with its saved text and
                // places the cursor at the end.
                if (it.isSelected && it.extraInfo?.requiresInput == true) {
                    requireBinding().etOtherInput.isVisible = true
                    requireBinding().etOtherInput.requestFocus()
                    requireBinding().etOtherInput.setText(it.extraInfo?.inputText ?: "")
                    requireBinding().etOtherInput.setSelection(requireBinding().etOtherInput.text?.length ?: 0)
                }
            }
        }

        val colorCode = BaseUiUtils.getParsedColor(
            safeQuestion.sectionInfo?.themeColor,
            ContextCompat.getColor(requireContext(), R.color.plan_reco_default_section_color)
        )
        requireBinding().etOtherInput.background = ValbeVelStyleUtils.getInputBackground(requireContext(), colorCode)
        updateSelectionState(false)
    }

    private val mInlineClickListener = View.OnClickListener {
        // The field and submit button are hidden first, then recomputed below. If the click leaves
        // nothing checked, both stay hidden and the selection state is not refreshed.
        requireBinding().etOtherInput.isVisible = false
        submitListener?.setSubmitVisible(false)

        val checkedOption = it.tag as Option
        if (!hasAnyChecked()) {
            return@OnClickListener
        }

        // The branch follows the tapped option whether this tap checked or unchecked it. An input
        // option unchecks only the clearsOtherOptions boxes, so it can coexist with ordinary
        // choices.
        if (checkedOption.extraInfo?.requiresInput == true) {
            uncheckOptionalOnly()
            requireBinding().etOtherInput.isVisible = true
            requireBinding().etOtherInput.requestFocus()
        } else if (checkedOption.extraInfo?.clearsOtherOptions == true) {
            // Unchecks every box without the clearsOtherOptions flag, including input options.
            // This leaves only clearsOtherOptions boxes checked.
            uncheckNonOptionalOnly()
        } else {
            uncheckOptionalOnly()
        }

        // Field visibility is then reset from the actual checked state, so unchecking the input
        // option hides the field and the keyboard.
        val isVisible = hasExclusiveSelection()
        requireBinding().etOtherInput.isVisible = isVisible
        if (!isVisible) {
            BaseUiUtils.hideKeyboard(requireBinding().etOtherInput, context)
        }
        updateSelectionState(true)
    }

    private fun hasExclusiveSelection() =
        checkBoxes.any {
            val option = it.tag as Option
            it.isChecked && option.extraInfo?.requiresInput == true
        }

    private val mDialogClickListener = View.OnClickListener {
        submitListener?.setSubmitVisible(false)

        val checkedOption = it.tag as Option

        if (!hasAnyChecked()) {
            return@OnClickListener
        }

        // Unlike the inline order, clearsOtherOptions is tested first here. A requiresInput option
        // unchecks every box that does not require input, and no text field is shown in dialog
        // mode.
        if (checkedOption.extraInfo?.clearsOtherOptions == true) {
            uncheckNonOptionalOnly()
        } else if (checkedOption.extraInfo?.requiresInput == true) {
            uncheckNonExclusiveOnly()
        } else {
            uncheckOptionalOnly()
        }

        updateSelectionState(true)
    }

    fun showOptionsDialog(options: List<Option>) {
        requireBinding().llSelectOptions.isVisible = true
        requireBinding().llOptions.isVisible = false
        val optionsDialog = Dialog(requireContext())
        // Any earlier dialog is dismissed before the new one is tracked, so at most one remains
        // referenced.
        shownOptionsDialog?.dismiss()
        shownOptionsDialog = optionsDialog

        try {
            optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
            ErrorLogger.logHandledException(e)
            requireContext()
        }
        // Because the dialog is non-cancelable, only Done or Clear closes it. Done stays open with
        // a toast until at least one box is checked.
        optionsDialog.setCancelable(false)
        optionsDialog.setContentView(R.layout.layout_plan_reco_options_dialog)
        val doneBtn = optionsDialog.findViewById<View>(R.id.tv_done) as TextView
        val clearBtn = optionsDialog.findViewById<View>(R.id.tv_clear) as TextView
        val container = optionsDialog.findViewById<View>(R.id.ll_options_container) as LinearLayout
        doneBtn.setOnClickListener {
            if (!hasAnyChecked()) {
                val applicationContext = requireContext().applicationContext
                val message = getString(R.string.plan_reco_dialog_no_selection)
                try {
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, true)
                }
            } else {
                optionsDialog.dismiss()
            }
        }
        clearBtn.setOnClickListener {
            // Clear unchecks everything, refreshes the count state without a max-selection banner,
            // hides submit and closes the dialog.
            clearSelection()
            updateSelectionState(false)
            submitListener?.setSubmitVisible(false)
            optionsDialog.dismiss()
        }
        // The dialog is not shown here; it opens only when the user taps the selector row, and the
        // same dialog reopens on each tap.
        requireBinding().llSelectOptions.setOnClickListener {
            optionsDialog.show()
        }

        options.forEach {
            // Passes false so dialog boxes are built without the inline background.
            val optionBox = createCheckBox(it, false)
            optionBox.setOnClickListener(mDialogClickListener)
            checkBoxes.add(optionBox)
            optionBox.isChecked = it.isSelected
            container.addView(optionBox)
        }
        usingDialog = true

        updateSelectionState(false)
    }

    fun updateSelectionState(isFromUser: Boolean) {
        val canSubmit = validateSelectionCount(isFromUser)
        // Submit is visible only while the checked count lies within the min and max limits.
        submitListener?.setSubmitVisible(canSubmit)

        if (usingDialog) {
            // In dialog mode, the selector row's tint signals validity: 0.2 alpha of the theme
            // color when valid, 0.05 otherwise.
            val alpha = if (canSubmit) 0.2f else 0.05f
            val colorCode = BaseUiUtils.getParsedColor(
                question?.sectionInfo?.themeColor,
                ContextCompat.getColor(requireContext(), R.color.plan_reco_default_section_color)
            )
            requireBinding().llSelectOptions.background = ValbeVelStyleUtils.getAlphaBackground(colorCode, alpha)
        }
    }

    fun validateSelectionCount(
        showMaxSelectionToast: Boolean
    ): Boolean {
        val count = checkBoxes.count { it.isChecked }
        // For example, with a minimum of 1 and a maximum of 3, 0 or 4 checked boxes are invalid,
        // and 1 to 3 are valid.
        val isIncorrectSelectionCount = count > maxSelections || minSelections > count

        // The banner appears only for a user action that exceeds the maximum. Too few selections
        // hide it and just return false, as does any call made with false.
        if (showMaxSelectionToast && count > maxSelections) {
            requireBinding().llMaxSelectionError.isVisible = true
            requireBinding().tvMaxSelectionError.text = getString(R.string.plan_reco_max_selection_error, maxSelections)
        } else {
            requireBinding().llMaxSelectionError.isVisible = false
        }

        return !isIncorrectSelectionCount
    }

    fun clearSelection() {
        checkBoxes.forEach {
            it.isChecked = false
        }
    }

    /**
     * Unchecks every box that lacks the clearsOtherOptions flag.
     */
    fun uncheckNonOptionalOnly() {
        checkBoxes.forEach {
            if ((it.tag as Option).extraInfo?.clearsOtherOptions == true) {
                return@forEach
            } else {
                it.isChecked = false
            }
        }
    }

    /**
     * Unchecks every box that lacks the requiresInput flag.
     */
    fun uncheckNonExclusiveOnly() {
        checkBoxes.forEach {
            if ((it.tag as Option).extraInfo?.requiresInput == true) {
                return@forEach
            } else {
                it.isChecked = false
            }
        }
    }

    /**
     * Unchecks only the boxes flagged clearsOtherOptions.
     */
    fun uncheckOptionalOnly() {
        checkBoxes.forEach {
            if ((it.tag as Option).extraInfo?.clearsOtherOptions == true) {
                it.isChecked = false
            }
        }
    }

    fun createCheckBox(option: Option, setBackGround: Boolean = true): CheckBox {
        return ValbeVelStyleUtils.getStyledCheckBox(
            requireContext(),
            question?.sectionInfo?.themeColor ?: "", setBackGround
        ).apply {
            text = option.text ?: ""
            // The tag is the only link from a box back to its Option.
            tag = option
        }
    }

    fun getValidationMessage(): String =
        if (hasExclusiveSelection()) {
            getString(R.string.plan_reco_enter_other_details)
        } else {
            getString(R.string.plan_reco_select_option_to_continue)
        }

    private fun hasAnyChecked(): Boolean {
        // Returns false when no boxes have been built, as well as when none are checked.
        return checkBoxes.isNotEmpty() && checkBoxes.any {
            it.isChecked
        }
    }
}
