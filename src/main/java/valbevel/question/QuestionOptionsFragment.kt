/*
 * Shows a single-choice question as radio buttons: inline for up to 15 options, or inside a
 * non-cancelable dialog opened from a hint line when there are more. readArguments must fill
 * valbeVelQuestion before setupViews runs, because setupViews returns early without it. Every
 * button lands in optionButtons with its Option as tag, so that list is the one source for
 * selection checks. Picking an inline option either reveals the "Other" text input, fades and
 * advances, or advances at once. The question getter writes button states back onto the Options
 * and returns a copy holding only the checked ones.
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import app.ui.binding5.OptionsBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.valbevel.data.model.Option
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import valbevel.utils.AnimationHelper
import valbevel.utils.OptionUtils
import valbevel.utils.ColorHelper as Styles

/**
 * Question fragment that shows the options of a question as radio buttons.
 * Also supports an "Other" text input and an options dialog when there are more than 15 options.
 */
class QuestionOptionsFragment: BaseQuestionFragment<OptionsBinding>() {

    /**
     * Set only in readArguments; null leaves the screen without options and makes the question
     * getter return null.
     */
    private var valbeVelQuestion: ValbeVelQuestion? = null

    /**
     * Filled by both the inline and the dialog path; each button's tag is its Option, which the
     * selection helpers cast back.
     */
    private val optionButtons = mutableListOf<RadioButton>()
    /**
     * True once the dialog path is built; it switches refreshState to tint the hint and makes
     * isNextEnabled ignore the text input.
     */
    private var dialogShown = false
    private var optionsDialog: Dialog? = null
    private var animationEnabled = true

    private val optionClickListener = View.OnClickListener { view ->
        onOptionClicked(view)
    }
    companion object {

        fun newInstance(
            question: ValbeVelQuestion,
            isAnimationEnabled: Boolean
        ): QuestionOptionsFragment {
            // The keys written here are the ones readArguments reads back.
            return QuestionOptionsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("question", question)
                    putBoolean("animation_enabled", isAnimationEnabled)
                }
            }
        }
    }


    private fun refreshState() {
        val hasSelection = hasCheckedOption()
        submitListener?.setSubmitVisible(hasSelection)
        if (dialogShown) {
            val primary = ViewUtils2.getParsedColor(
                valbeVelQuestion?.sectionInfo?.colorHex,
                ContextCompat.getColor(requireContext(), R.color.defaultSectionColor)
            )
            // The hint background gets stronger once something is picked, 0.2 against 0.05.
            val alpha = if (hasSelection) 0.2f else 0.05f
            binding.hintText.background = Styles.createRoundedBackground(primary, alpha)
        }
    }

    /**
     * Returns the first checked button's Option, or null when none is checked.
     */
    private fun getSelectedOption(): Option? = optionButtons.firstOrNull { it.isChecked }?.let { it.tag as Option }

    private fun createOptionButton(option: Option, setBackGround: Boolean = true): RadioButton {
        return Styles.createRadioButton(
            requireContext(),
            valbeVelQuestion?.sectionInfo?.colorHex ?: "",
            setBackGround
        ).apply {
            text = option.content ?: ""
            // The Option is kept as tag so click and save code can recover it from the view.
            option.id?.let { id = it.toInt() }
            tag = option
        }
    }

    /**
     * True only when the checked button is the one marked as "Other".
     */
    private fun hasTextOption(): Boolean = optionButtons.any { (it.tag as Option).extraInfo?.isOther == true && it.isChecked }

    private fun hasCheckedOption(): Boolean = optionButtons.any { it.isChecked }

    private fun onOptionClicked(view: View) {
        // The input is hidden first so that switching away from "Other" hides it again.
        binding.input.visibility = View.GONE
        val option = view.tag as Option
        // Nothing checked means no advance and no input.
        if (!hasCheckedOption()) return

        // "Other" waits for typed text instead of advancing.
        if (option.extraInfo?.isOther == true) {
            // Show text input for "Other" option
            binding.input.visibility = View.VISIBLE
            binding.input.requestFocus()
            refreshState()
        } else if (animationEnabled) {
            // The listener calls moveToNext on this fragment's submitListener once the fade ends,
            // unless it was cancelled.
            AnimationHelper.fadeInView(view, MoveNextAnimatorListener(this))
        } else {
            submitListener?.moveToNext()
        }
    }

    private fun showOptionsDialog(options: List<Option>) {
        // Tapping the hint opens a dialog with all options. Confirm closes it.
        binding.hintText.visibility = View.VISIBLE
        // Falls back to the default section colour when the section has no usable colour hex.
        val primary = ViewUtils2.getParsedColor(
            valbeVelQuestion?.sectionInfo?.colorHex, ContextCompat.getColor(
                requireContext(),
                R.color.defaultSectionColor
            )
        )
        binding.hintText.background = Styles.createRoundedBackground(primary, 0.05f)

        // The inline group stays hidden; the dialog's own RadioGroup holds the buttons instead.
        binding.optionGroup.visibility = View.GONE

        val dialog = Dialog(requireContext())
        optionsDialog = dialog
        // A failure to drop the title bar is reported but does not stop the dialog from being
        // built.
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (ex: Exception) {
            CrashReporter.logException(ex)
        }

        // Not cancelable, so only Confirm or Clear closes it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.optionsDialog)
        val confirmButton = dialog.findViewById<View>(R.id.dialogConfirm) as TextView
        val clearButton = dialog.findViewById<View>(R.id.dialogClear) as TextView
        val optionGroup = dialog.findViewById<View>(R.id.viewIdOptionGroup) as RadioGroup

        confirmButton.setOnClickListener { onDialogConfirm(dialog, it) }
        clearButton.setOnClickListener { onDialogClear(dialog, it) }
        binding.hintText.setOnClickListener { onDialogOpen(dialog, it) }

        // These buttons get no click listener, so a choice in the dialog never advances by itself;
        // the user must confirm.
        options.forEach { option ->
            val radioButton = createOptionButton(option, false).also {
                optionButtons.add(it)
                it.isChecked = option.isSelected
                if (option.isSelected) {
                    // A preselected option shows its text on the hint straight away.
                    binding.hintText.text = option.content ?: getString(R.string.defaultHint)
                }
            }
            optionGroup.addView(radioButton)
        }

        // Set before refreshState so the hint tint is applied on this first call.
        dialogShown = true
        refreshState()
    }

    private fun onDialogConfirm(dialog: Dialog, view: View) {
        // With nothing checked the dialog stays open and only a toast is shown.
        if (!hasCheckedOption()) {
            val context = requireContext().applicationContext
            val message = getString(R.string.noOptionSelected)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                // Only logs when called off the main thread; the toast is still attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (exception: Exception) {
                CrashReporter.recordException(exception, true)
            }
            return
        }
        // The hint mirrors the chosen option's text after confirming.
        binding.hintText.text = getSelectedOption()?.content ?: getString(R.string.defaultHint)
        refreshState()
        dialog.dismiss()
    }

    private fun onDialogClear(dialog: Dialog, view: View) {
        // Unchecks every button, including those in the dialog, then resets the hint to its
        // default text.
        clearOptionSelection()
        submitListener?.setSubmitVisible(false)
        binding.hintText.text = getString(R.string.defaultHint)
        refreshState()
        dialog.dismiss()
    }

    private fun onDialogOpen(dialog: Dialog, view: View) {
        // Reuses the one dialog built in showOptionsDialog, so earlier choices are still checked
        // when it reopens.
        dialog.show()
    }


    private fun clearOptionSelection() {
        optionButtons.forEach { button ->
            button.isChecked = false
        }
    }

    override fun readArguments(extras: Bundle) {
        // From API 33 the typed getParcelable overload is used; older versions use the deprecated
        // untyped one.
        valbeVelQuestion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("question", ValbeVelQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("question")
        }
        // A missing flag counts as enabled.
        animationEnabled = extras.getBoolean("animation_enabled", true)
    }

    override fun setupViews() {
        // Submit stays hidden until refreshState finds a checked option.
        submitListener?.setSubmitVisible(false)
        val currentQuestion = this.valbeVelQuestion ?: return

        binding.detailBinding.titleText.text = currentQuestion.question?.content ?: ""

        val subtext = currentQuestion.question?.subtext
        if (!subtext.isNullOrEmpty()) {
            binding.detailBinding.subtitleText.text = HtmlUtils.fromHtml(subtext) ?: ""
            binding.detailBinding.subtitleText.visibility = View.VISIBLE
        } else {
            binding.detailBinding.subtitleText.visibility = View.GONE
        }

        binding.input.visibility = View.GONE

        val options = currentQuestion.options
        if (options != null) {
            // Sixteen options switch to the dialog, fifteen stay inline; the dialog path returns
            // before shuffling and before the input styling below.
            if (options.size > 15) {
                showOptionsDialog(options)
                return
            }

            val sortedOptions = if (currentQuestion.extraInfo?.isShuffled == true) {
                OptionUtils.shuffleOptions(options)
            } else options

            sortedOptions.forEach { option ->
                val radioButton = createOptionButton(option)
                // The shared listener drives the auto-advance or the "Other" input on each tap.
                radioButton.setOnClickListener(optionClickListener)
                optionButtons.add(radioButton)
                binding.optionGroup.addView(radioButton)
                // Checked after being added to the group, restoring a previous answer.
                radioButton.isChecked = option.isSelected
                // A saved "Other" answer reopens the input with its text and puts the cursor at
                // the end.
                if (option.isSelected && option.extraInfo?.isOther == true) {
                    binding.input.apply {
                        visibility = View.VISIBLE
                        requestFocus()
                        setText(option.extraInfo?.otherInputContent ?: "")
                        setSelection(text?.length ?: 0)
                    }
                }
            }
        }

        // Style the "Other" input with section color
        val sectionColor = ViewUtils2.getParsedColor(
            currentQuestion.sectionInfo?.colorHex,
            ContextCompat.getColor(requireContext(), R.color.defaultSectionColor)
        )
        binding.input.background = Styles.createStrokedBackground(requireContext(), sectionColor)
        refreshState()
    }

    override val question: ValbeVelQuestion? get() {
        // The keyboard is hidden whenever the answer is read.
        ViewUtils2.hideKeyboard(binding.input, context)
        val baseQuestion = this.valbeVelQuestion ?: return null

        // A new question is built from the fields of the stored one, and its options are then
        // replaced below.
        return ValbeVelQuestion().apply {
            sectionInfo = baseQuestion.sectionInfo
            context = baseQuestion.context
            options = baseQuestion.options
            showcaseTemplate = baseQuestion.showcaseTemplate
            question = baseQuestion.question
            extraInfo = baseQuestion.extraInfo
            key = baseQuestion.key
            verificationId = baseQuestion.verificationId
            source = baseQuestion.source
        }.also { newQuestion ->
            val selectedOptions = mutableListOf<Option>()
            optionButtons.forEach { button ->
                val option = button.tag as Option
                if (button.isChecked && option.extraInfo?.isOther == true) {
                    // Typed text is stored only on the checked "Other" option.
                    option.extraInfo?.otherInputContent = binding.input.text?.toString() ?: ""
                }
                // Every tagged Option gets its checked state written back, not just the selected
                // ones.
                option.isSelected = button.isChecked
                if (button.isChecked) {
                    selectedOptions.add(option)
                }
            }
            // Only checked options go into the returned question, for example one Option when a
            // single button is checked.
            newQuestion.options = selectedOptions
        }
    }

    override fun hasSelection(): Boolean {
        return hasCheckedOption()
    }

    override fun isNextEnabled(): Boolean {
        // With "Other" checked inline, the text must be non-blank: a blank entry of spaces gives
        // false; in dialog mode any check is enough.
        return if (dialogShown || !hasTextOption()) {
            hasCheckedOption()
        } else {
            binding.input.text?.isNotBlank() == true
        }
    }

    override fun showSelectionToast() {
        val context = requireContext()
        val message = getValidationMessage()
        try {
            // Same main-thread logging and exception reporting as the dialog confirm toast.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (exception: Exception) {
            CrashReporter.recordException(exception, true)
        }
    }

    fun getValidationMessage(): String {
        // Asks for the "Other" text when that option is checked, otherwise asks for a choice.
        return if (hasTextOption()) {
            getString(R.string.otherInputRequired)
        } else {
            getString(R.string.optionRequired)
        }
    }

    override fun onDestroyView() {
        // Dismisses any open options dialog and drops the reference so it is not left behind the
        // destroyed view.
        optionsDialog?.dismiss()
        optionsDialog = null
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OptionsBinding {
        return OptionsBinding.inflate(inflater, container, false)
    }
}
