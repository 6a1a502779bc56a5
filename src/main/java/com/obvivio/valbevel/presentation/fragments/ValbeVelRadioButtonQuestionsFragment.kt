/*
 * Shows one single-choice question as radio buttons, either inline in optionsListView or, for more
 * than 15 options, inside a non-cancelable dialog opened from selectedOptionText. readArguments
 * sets the question, and initViews then builds the buttons. Each button's tag holds its Option,
 * and radioButtons is the shared list that every selection check scans. An inline click may reveal
 * a free-text field, or move to the next question either directly or after a click animation.
 * refreshBackground keeps submit visibility and the dialog summary tint in step with the
 * selection, and getCurrentQuestion returns a copy of the question that carries only the checked
 * options.
 */
package com.obvivio.valbevel.presentation.fragments

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.valbevel.data.model.Option
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import com.obvivio.valbevel.databinding.RadioButtonQuestionsBinding
import com.obvivio.valbevel.utils.ValbeVelAnimationUtils
import com.obvivio.valbevel.utils.ValbeVelStyleUtils
import com.obvivio.valbevel.utils.ValbeVelUtils

class ValbeVelRadioButtonQuestionsFragment :
    BaseValbeVelQuestionStyleFragment<RadioButtonQuestionsBinding>() {

    /**
     * Set by readArguments. When null, initViews only hides submit and getCurrentQuestion returns
     * null.
     */
    private var question: ValbeVelQuestion? = null
    /**
     * True once the dialog path is taken. isNextEnabled then skips the free-text check, and
     * refreshBackground tints selectedOptionText.
     */
    private var usesDialog = false
    /**
     * Kept so that onDestroyView can dismiss a dialog that would otherwise outlive the view.
     */
    private var optionsDialog: Dialog? = null
    /**
     * Every button created in inline or dialog mode, in display order. All selection state is read
     * from these buttons, not from the options.
     */
    private val radioButtons = mutableListOf<RadioButton>()
    /**
     * Comes from the animation_enabled argument and defaults to true. When false, an inline click
     * advances at once.
     */
    private var animationEnabled = true

    /**
     * The clicked RadioButton is already checked when this runs. The free-text field is hidden
     * first and shown again only for an option with hasTextInput, which keeps the user on this
     * question and shows submit. Any other option moves on, either directly or through
     * AdvanceAfterAnimationListener once the click animation ends.
     */
    private val optionClickListener = View.OnClickListener { view ->
        binding.optionEditText?.visibility = View.GONE
        val option = view.tag as Option

        // Leaves without advancing when no button is checked.
        if (!hasAnySelection()) {
            return@OnClickListener
        }

        if (option.extraInfo?.hasTextInput == true) {
            binding.optionEditText?.visibility = View.VISIBLE
            binding.optionEditText.requestFocus()
            submitListener?.setSubmitVisible()
            return@OnClickListener
        }

        if (!animationEnabled) {
            submitListener?.moveToNext()
            return@OnClickListener
        }

        ValbeVelAnimationUtils.animateClick(view, AdvanceAfterAnimationListener(this))
    }

    private fun clearRadioSelections() {
        radioButtons.forEach {
            it.isChecked = false
        }
    }

    /**
     * Bound to selectedOptionText, so tapping the summary reopens the options dialog.
     */
    private val showDialog = { dialog: Dialog, view: View -> dialog.show(); Unit }

    /**
     * Cancel button: unchecks every option, hides submit, resets the summary to the hint and
     * closes the dialog.
     */
    private val onDialogClear = { dialog: Dialog, view: View ->
        clearRadioSelections()
        submitListener?.setSubmitVisible(false)
        binding.selectedOptionText.text = getString(R.string.selectOptionHint)
        refreshBackground()
        dialog.dismiss()
    }

    /**
     * OK button: with nothing checked it shows a toast and keeps the dialog open. Otherwise it
     * copies the first checked option's text into the summary, restyles it and closes the dialog.
     */
    private val onDialogConfirm = { dialog: Dialog, view: View ->
        if (!hasAnySelection()) {
            showShortToast(
                requireContext().applicationContext,
                getString(R.string.selectOptionFirst)
            )
        } else {
            binding.selectedOptionText.text =
                getSelectedOption()?.text ?: getString(R.string.selectOptionHint)
            refreshBackground()
            dialog.dismiss()
        }
    }

    /**
     * setBackGround is false for dialog buttons. An option id must parse as an Int, or toInt
     * throws; without an id the button keeps its default id. The Option itself is stored as the
     * tag, and every other method reads it back from there.
     */
    fun createOptionButton(
        option: Option,
        setBackGround: Boolean = true
    ): RadioButton {
        val button = ValbeVelStyleUtils.createRadioButton(
            requireContext(),
            question?.sectionInfo?.color.orEmpty(),
            setBackGround
        )
        button.text = option.text.orEmpty()
        option.id?.let {
            button.id = it.toInt()
        }
        button.tag = option
        return button
    }

    /**
     * Dialog path: buttons go into the dialog's RadioGroup without the inline click listener.
     * Checking one therefore neither advances nor shows the free-text field, and only OK and
     * Cancel act on the choice.
     */
    private fun showOptionsInDialog(options: List<Option>) {
        binding.selectedOptionText?.visibility = View.VISIBLE
        val color = BaseUiUtils.getParsedColor(
            question?.sectionInfo?.color,
            ContextCompat.getColor(requireContext(), R.color.defaultSectionColor)
        )
        binding.selectedOptionText.background = ValbeVelStyleUtils.alphaBackground(color, .05f)
        binding.optionsListView?.visibility = View.GONE
        val dialog = Dialog(requireContext())
        optionsDialog = dialog
        // requestWindowFeature has to run before setContentView; if it fails, the error is only
        // logged and setup continues.
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        // Not cancelable, so a back press or an outside tap cannot close it; only OK or Cancel
        // dismiss it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialogRadioOptions)
        val tvOk = dialog.findViewById<View>(R.id.tvDialogOk) as TextView
        val tvCancel = dialog.findViewById<View>(R.id.tvDialogCancel) as TextView
        val radioGroup = dialog.findViewById<View>(R.id.rgDialogOptions) as RadioGroup
        tvOk.setOnClickListener { onDialogConfirm(dialog, it) }
        tvCancel.setOnClickListener { onDialogClear(dialog, it) }
        binding.selectedOptionText.setOnClickListener { showDialog(dialog, it) }

        for (option in options) {
            val button = createOptionButton(option, false).apply { radioButtons.add(this) }
            val isSelected = option.isSelected
            button.isChecked = isSelected
            // Each preselected option overwrites the summary text, so with several preselected the
            // last one's text is shown.
            if (isSelected) {
                binding.selectedOptionText.text =
                    option.text ?: getString(R.string.selectOptionHint)
            }
            radioGroup.addView(button)
        }
        usesDialog = true
        refreshBackground()
    }

    /**
     * API 33 and later use the typed getParcelable overload; older versions use the untyped one.
     */
    override fun readArguments(extras: Bundle) {
        question = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("question", ValbeVelQuestion::class.java)
        } else {
            extras.getParcelable<ValbeVelQuestion>("question")
        }
        animationEnabled = extras.getBoolean("animation_enabled", true)
    }

    /**
     * Hides the keyboard, then writes each button's checked state back onto its Option tag. For a
     * checked text-input option it also copies the edit text into extraInfo.answerText. Returns a
     * new ValbeVelQuestion whose options hold only the checked ones. For example, five options
     * with the third checked give a list of one.
     */
    override fun getCurrentQuestion(): ValbeVelQuestion? {
        BaseUiUtils.hideKeyboard(binding.optionEditText, context)
        val currentQuestion = question ?: return null

        // Copy of the question; its options are replaced with the checked ones below
        val updateQuestion = ValbeVelQuestion()
        updateQuestion.sectionInfo = currentQuestion.sectionInfo
        updateQuestion.id = currentQuestion.id
        updateQuestion.options = currentQuestion.options
        updateQuestion.type = currentQuestion.type
        updateQuestion.question = currentQuestion.question
        updateQuestion.extraInfo = currentQuestion.extraInfo
        updateQuestion.trackingKey = currentQuestion.trackingKey
        updateQuestion.answerType = currentQuestion.answerType
        updateQuestion.style = currentQuestion.style
        val options = arrayListOf<Option>()

        radioButtons.forEach { radioButton ->
            val option = radioButton.tag as Option

            if (radioButton.isChecked && option.extraInfo?.hasTextInput == true) {
                option.extraInfo?.answerText = binding.optionEditText?.text?.toString().orEmpty()
            }
            val checked = radioButton.isChecked
            option.isSelected = radioButton.isChecked
            if (checked) {
                options.add(option)
            }
        }

        updateQuestion.options = options
        return updateQuestion
    }

    override fun isAnswerSelected() = hasAnySelection()

    /**
     * In inline mode, a checked text-input option needs non-blank text, so whitespace alone
     * returns false. In any other case, one checked button is enough.
     */
    override fun isNextEnabled(): Boolean {
        val selection = hasAnySelection()
        return if (!usesDialog && hasTextInputSelected()) {
            !binding.optionEditText?.text.isNullOrBlank()
        } else {
            selection
        }
    }

    private fun hasTextInputSelected(): Boolean {
        var selection = false
        radioButtons.forEach { radioButton ->
            val option = radioButton.tag as Option
            if (option.extraInfo?.hasTextInput == true && radioButton.isChecked) {
                selection = true
            }
        }
        return selection
    }

    override fun showInvalidMessage() {
        showShortToast(requireContext(), getErrorMessage())
    }

    /**
     * Toast failures are reported instead of thrown. A call made off the main thread is also
     * logged for debugging.
     */
    private fun showShortToast(context: Context, message: String) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }

    /**
     * Picks the message by what blocks progress: the details prompt when a text-input option is
     * checked, otherwise the pick-an-option prompt.
     */
    override fun getErrorMessage(): String {
        return if (hasTextInputSelected()) {
            getString(R.string.enterOptionDetails)
        } else {
            getString(R.string.selectAnOption)
        }
    }

    /**
     * Submit stays hidden until refreshBackground finds a checked button. Options keep their given
     * order, or are shuffled when extraInfo.shuffleOptions is true.
     */
    override fun initViews() {
        // Hide the submit button until an option is chosen
        submitListener?.setSubmitVisible(false)

        val q = question ?: return

        // Set question data
        binding.questionHeaderLayout.questionTitle?.text =
            q.question?.title.orEmpty()

        // A null or empty subtitle hides the description; otherwise it is rendered from HTML.
        q.question?.subtitle.let {
            if (!it.isNullOrEmpty()) {
                binding.questionHeaderLayout.questionDescription?.text =
                    BaseHmeStringUtils.fromHtml(it) ?: ""
                binding.questionHeaderLayout.questionDescription?.visibility = View.VISIBLE
            } else {
                binding.questionHeaderLayout.questionDescription?.visibility = View.GONE
            }
        }

        // Hide the free-text input initially
        binding.optionEditText?.visibility = View.GONE

        val options = q.options
        if (options != null) {
            // Long option lists are picked from a dialog instead
            val hasToUseDialog = options.size > 15
            if (hasToUseDialog) {
                showOptionsInDialog(options)
                return
            }
            val updatedOptions =
                if (question?.extraInfo?.shuffleOptions == true) ValbeVelUtils.randomizeOptions(options) else options

            updatedOptions.forEach { option ->
                val button = createOptionButton(option).apply {
                    radioButtons.add(this)
                    setOnClickListener(optionClickListener)
                }

                binding.optionsListView?.addView(button)
                button.isChecked = option.isSelected

                // For a preselected text-input option, restores the earlier answer and puts the
                // cursor at its end.
                if (option.isSelected && option.extraInfo?.hasTextInput == true) {
                    binding.optionEditText?.visibility = View.VISIBLE
                    binding.optionEditText.requestFocus()
                    binding.optionEditText.setText(option.extraInfo?.answerText ?: "")
                    binding.optionEditText.setSelection(binding.optionEditText.text?.length ?: 0)
                }
            }
        }

        val color = BaseUiUtils.getParsedColor(
            q.sectionInfo?.color,
            ContextCompat.getColor(requireContext(), R.color.defaultSectionColor)
        )
        binding.optionEditText?.background = ValbeVelStyleUtils.themeBackground(requireContext(), color)
        refreshBackground()
    }

    /**
     * Called after selection changes to show or hide submit. In dialog mode it also tints the
     * summary: alpha .2 when an option is checked and .05 when none is.
     */
    fun refreshBackground() {
        val selection = hasAnySelection()
        submitListener?.setSubmitVisible(selection)
        if (usesDialog) {
            // refresh background in case of dialog
            val alpha = if (selection) .2f else .05f
            val color = BaseUiUtils.getParsedColor(
                question?.sectionInfo?.color,
                ContextCompat.getColor(requireContext(), R.color.defaultSectionColor)
            )
            binding.selectedOptionText.background = ValbeVelStyleUtils.alphaBackground(color, alpha)
        }
    }

    /**
     * Returns the Option of the first checked button in display order, or null when none is
     * checked.
     */
    fun getSelectedOption(): Option? {
        radioButtons.forEach {
            if (it.isChecked) return it.tag as Option
        }
        return null
    }

    private fun hasAnySelection(): Boolean {
        return radioButtons.any { it.isChecked }
    }


    companion object {
        /**
         * The arguments go into a Bundle under the keys that readArguments reads, so they survive
         * fragment recreation.
         */
        fun newInstance(question: ValbeVelQuestion, isAnimationEnabled: Boolean): ValbeVelRadioButtonQuestionsFragment {
            val fragment = ValbeVelRadioButtonQuestionsFragment()
            val args = Bundle().apply {
                putParcelable("question", question)
                putBoolean("animation_enabled", isAnimationEnabled)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Dismisses the dialog before the view is torn down, so it does not stay on screen without its
     * view.
     */
    override fun onDestroyView() {
        optionsDialog?.dismiss()
        optionsDialog = null
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RadioButtonQuestionsBinding {
        return RadioButtonQuestionsBinding.inflate(inflater, container, false)
    }
}
