/*
 * Builds a bottom-sheet dialog that asks the user to pick one feedback option, optionally with
 * typed text, and hands the choice to a callback. Construction runs setupContent, which inflates
 * the layout, adds one radio row per option and wires the listeners. Plain options are direct
 * RadioButton children of the group, while a descriptive option is an inflated layout holding its
 * own radio button and text input. The listeners keep those two kinds mutually exclusive by hand.
 * The submit handler checks the selection, finds the checked child by its tag, invokes
 * onSubmitClick and dismisses the sheet.
 */
package app.feedback3

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import app.ui.binding8.RadioOptionsBinding
import app.ui.binding8.TextInputRadioBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.internal.TextWatcherAdapter
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter

/**
 * Callers use showSheet, dismissSheet and isSheetShowing; the dialog is created and filled during
 * construction.
 */
internal class FeedbackBottomSheet constructor(private val context: Context, private val optionsData: FeedbackOptions, private val onSubmitClick: (FeedbackOptions.FeedbackOption, String) -> Unit) {

    private val bottomSheet = BottomSheetDialog(context, R.style.bottomSheetDialogTheme)

    /**
     * Called on every selection change, replacing the flat initial colour set on the submit button
     * with the drawable background.
     */
    private fun styleSubmitButton(btn: Button) {
        btn.setBackgroundResource(R.drawable.submitButtonBackground)
    }

    // Shows a short toast; toasts raised off the main thread are logged.
    private fun showToast(context: Context, messageRes: Int) {
        try {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    /**
     * Same as the resource overload but takes an already resolved message string.
     */
    private fun showToast(context: Context, message: String) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    fun setupContent() {
        val bindingLocal = RadioOptionsBinding.inflate(LayoutInflater.from(context))
        bottomSheet.setContentView(bindingLocal.root)
        // Opens fully expanded rather than at the peek height.
        bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        with(bindingLocal.helperText) {
            // The helper line is hidden when the text is null or empty, so no blank space is left.
            if (optionsData.text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = optionsData.text
            }
        }

        with(bindingLocal.questionText) {
            if (optionsData.subText.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = optionsData.subText
            }
        }

        val radioButtonPadding = context.resources.getDimensionPixelOffset(R.dimen.radioButtonPadding)

        // Holds the descriptive row; if several options are descriptive, only the last one
        // inflated is kept and wired.
        var descriptiveOption: TextInputRadioBinding? = null
        val radioGroup = bindingLocal.rgFailureReasons
        val colorStateList = ContextCompat.getColorStateList(context, R.color.radioButtonTint)

        optionsData.options.forEach { option ->
            if (!option.isDescriptive) {
                radioGroup.addView(RadioButton(context).apply {
                    text = option.feedbackText
                    buttonTintList = colorStateList
                    setPadding(radioButtonPadding, radioButtonPadding, radioButtonPadding, radioButtonPadding)
                    // The tag carries the option so the submit loop can map a checked view back to
                    // its data.
                    tag = option
                })
            } else {
                // Inflated without attaching, then added explicitly, so the row's root
                // LinearLayout becomes the group child.
                TextInputRadioBinding.inflate(LayoutInflater.from(context), radioGroup, false)
                        .also { descriptiveOption = it }
                        .apply {
                            input.hint = option.feedbackText
                            root.tag = option
                        }.root.also {
                            radioGroup.addView(it)
                        }
            }
        }

        with(bindingLocal.btnSubmit) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.initialButtonColor))
        }

        // The descriptive radio button sits inside a layout rather than directly in the group, so
        // the group does not uncheck it; checking it clears the group's own selection instead.
        descriptiveOption?.radioButton?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                radioGroup.clearCheck()
            }
            styleSubmitButton(bindingLocal.btnSubmit)
        }

        // TextWatcherAdapter is a restricted Material API, hence the lint suppression.
        descriptiveOption?.input?.addTextChangedListener(@SuppressLint("RestrictedApi") object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Typing non-blank text selects the descriptive option, but clearing the text does
                // not deselect it.
                if (s.isNotBlank()) {
                    descriptiveOption?.radioButton?.isChecked = true
                }
            }
        })

        // Also fires on clearCheck: with no group selection (id -1) the descriptive option is
        // checked, otherwise it is unchecked, so only one kind stays selected.
        radioGroup.setOnCheckedChangeListener { _, _ ->
            descriptiveOption?.radioButton?.isChecked = radioGroup.checkedRadioButtonId == -1
            styleSubmitButton(bindingLocal.btnSubmit)
        }

        bindingLocal.btnSubmit.setOnClickListener {
            // Submission needs a selection in the group or on the free-text option; with no
            // free-text option present only the group selection counts.
            if (radioGroup.checkedRadioButtonId == -1 && descriptiveOption?.radioButton?.isChecked != true) {
                showToast(context, R.string.noOptionSelectedMessage)
                return@setOnClickListener
            }

            val typedText = descriptiveOption?.input?.text?.toString().orEmpty()

            // The free-text option only counts as an answer when some text is typed; whitespace
            // alone does not pass this check.
            if (descriptiveOption?.radioButton?.isChecked == true && typedText.isBlank()) {
                showToast(context, context.getString(R.string.emptyFeedbackMessage))
                return@setOnClickListener
            }

            // Children are scanned in option order and the first checked one wins; the loop stops
            // after submitting.
            for (index in 0 until radioGroup.childCount) {
                val option: FeedbackOptions.FeedbackOption
                val child = radioGroup.getChildAt(index)
                val isChecked: Boolean
                option = child.tag as FeedbackOptions.FeedbackOption
                when (child) {
                    is RadioButton -> {
                        isChecked = child.isChecked
                    }
                    is LinearLayout -> {
                        isChecked = child.findViewById<AppCompatRadioButton>(R.id.radioButton)?.isChecked ?: false
                    }
                    else -> {
                        throw IllegalStateException("Child should be either RadioButton or LinearLayout containing RadioButton")
                    }
                }
                if (isChecked) {
                    onSubmitClick(
                            option,
                            if (option.isDescriptive) typedText else ""
                    )
                    dismissSheet()
                    break
                }
            }
        }

        dismissSheet()
    }

    fun dismissSheet() {
        bottomSheet.dismiss()
    }

    val isSheetShowing: Boolean
        get() = bottomSheet.isShowing

    fun showSheet() {
        bottomSheet.show()
    }

    /**
     * Runs after the bottomSheet initializer above, so setupContent can use the dialog.
     */
    init {
        setupContent()
    }

    /**
     * text fills the helper line and subText the question line; either may be null to hide it.
     */
    internal class FeedbackOptions(val text: String?, val subText: String?, val options: List<FeedbackOption>) {

        internal class FeedbackOption(val id: Int, val feedbackText: String, val isDescriptive: Boolean) {
            /**
             * Readable form for logging that lists id, text and the descriptive flag.
             */
            override fun toString(): String {
                return "Option(id=" + id + ", feedbackText='" + feedbackText + '\'' + ", isDescriptive=" + isDescriptive + ')'
            }
        }
    }
}
