/*
 * Shows the pause reasons passed in its arguments as a list of checkboxes, collects the user's
 * picks plus optional free text, and passes them on to the pause-days sheet. newInstance packs the
 * reason list and two day counts into a Bundle, and onCreate reads them back. onViewCreated builds
 * one checkbox per reason and routes an "others" entry to a separate section instead. The checkbox
 * callbacks change selectedReasons, and they and the text watcher all call updateContinueButton to
 * gate the continue button. onContinueClicked joins the reasons, dismisses this sheet and opens
 * PauseDaysSelectionBottomSheet.
 */
package com.obvivio.basic.plan_pause.presentation.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.Toast

import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.BaseViewBindingBottomSheetFragment
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.databinding.PauseReasonBottomSheetBinding
import com.obvivio.basic.databinding.PauseReasonCheckboxBinding
import com.obvivio.basic.plan_pause.data.model.PauseSubscriptionFlowData.PauseReasons
import com.obvivio.basic.plan_pause.presentation.analytics.PauseAnalytics
import app.inputfilter.TextWatcherAdapter2 as TextWatcherAdapter

import java.util.Locale

class PauseReasonSelectionBottomSheet :
    BaseViewBindingBottomSheetFragment<PauseReasonBottomSheetBinding>() {

    /**
     * The two day counts are never used here; they are only forwarded unchanged to the next sheet.
     */
    private var remainingPauseDays = 0
    private var totalPauseDays = 0
    /**
     * Becomes null when arguments are missing or the key is absent; onViewCreated treats that the
     * same as an empty list.
     */
    private var pauseReasons: ArrayList<PauseReasons>? = ArrayList()
    /**
     * Holds the texts of the checked reason boxes in the order they were checked; the free text
     * from the others field is never stored here.
     */
    private var selectedReasons: ArrayList<String> = ArrayList()

    private fun addReasonCheckBox(checkBoxText: String) {
        // The layout is inflated with attachToRoot false and then added explicitly. Each box's
        // listener captures its own text, which is what gets stored on check.
        val checkBoxBinding = PauseReasonCheckboxBinding.inflate(
            LayoutInflater.from(requireContext()),
            binding.reasonsContainer,
            false
        )
        checkBoxBinding.checkBox.text = checkBoxText
        checkBoxBinding.checkBox.setOnCheckedChangeListener { button, isChecked ->
            onReasonCheckedChanged(checkBoxText, button, isChecked)
        }
        binding.reasonsContainer.addView(checkBoxBinding.root)
    }

    fun onReasonCheckedChanged(
        checkBoxText: String,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // If two reasons share the same text, each checked box adds its own copy, and unchecking
        // one removes only one copy.
        if (isChecked) {
            selectedReasons.add(checkBoxText)
        } else if (selectedReasons.contains(checkBoxText)) {
            selectedReasons.remove(checkBoxText)
        }
        updateContinueButton()
    }

    private fun updateContinueButton() {
        // For example, with one reason checked and others checked but blank text, the button is
        // disabled. With nothing checked, others checked and text "travel", it is enabled. With
        // nothing checked and others unchecked, it is disabled.
        binding.continueButton.isEnabled = when {
            selectedReasons.isNotEmpty() && binding.othersCheckBox.isChecked ->
                !binding.otherReasonEditText.text.isNullOrBlank()
            selectedReasons.isNotEmpty() -> true
            binding.othersCheckBox.isChecked ->
                !binding.otherReasonEditText.text.isNullOrBlank()
            else -> false
        }
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.othersCheckBox.setOnCheckedChangeListener { button, isChecked ->
            onOthersCheckedChanged(button, isChecked)
        }
        // The button state is re-evaluated on every edit, so clearing the field disables the
        // button again while others is checked.
        binding.otherReasonEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                updateContinueButton()
            }
        })
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
    }

    fun onCloseClicked(view: View) {
        dismiss()
    }

    fun onOthersCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        updateContinueButton()
    }

    fun onContinueClicked(view: View) {
        // A copy is made so that appending the free text does not leak into selectedReasons.
        val reasons = ArrayList(selectedReasons)
        if (binding.othersCheckBox.isChecked) {
            // The text is trimmed, so surrounding spaces never reach the joined string.
            val otherReason = binding.otherReasonEditText.text?.toString()?.trim()
            if (!otherReason.isNullOrEmpty()) reasons.add(otherReason)
        }
        dismiss()
        PauseAnalytics.trackEvent("click_continue_submit_reason")
        // The reasons are joined into one string by getCommaSeparatedStringFromList and sent along
        // with both day counts.
        FragmentUtils.showDialogFragment(
            parentFragmentManager,
            PauseDaysSelectionBottomSheet.newInstance(
                BaseHmeStringUtils.getCommaSeparatedStringFromList(reasons),
                remainingPauseDays, totalPauseDays
            ),
            PauseDaysSelectionBottomSheet.javaClass.name
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PauseReasonBottomSheetBinding {
        val binding = PauseReasonBottomSheetBinding.inflate(inflater, container, false)
        // The resize mode lets the sheet shrink when the keyboard opens for the free-text field.
        // If the dialog is still null here, nothing is set.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.bottomSheetTheme)

        pauseReasons = arguments?.let {
            // API 33 and later use the typed overload; older versions fall back to the deprecated
            // untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList("pause_reason_list", PauseReasons::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<PauseReasons>("pause_reason_list")
            }
        }
        // getInt gives 0 for a missing key, and the elvis operator covers null arguments.
        remainingPauseDays = arguments?.getInt("remaining_pause_days") ?: 0
        totalPauseDays = arguments?.getInt("total_pause_days") ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A local copy of the mutable property allows the smart cast after the null check.
        val pauseReasons = pauseReasons
        // With no reasons, the sheet shows an error toast and dismisses before any listener is
        // attached.
        if (pauseReasons.isNullOrEmpty()) {
            val context: Context = requireContext()
            try {
                Toast.makeText(context, R.string.errorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // A failure while showing the toast is reported, and dismiss still runs
                // afterwards.
                ErrorLogger.reportException(e, true)
            }
            dismiss()
            return
        }

        // Clearing first stops a recreated view from showing duplicate boxes.
        binding.reasonsContainer.removeAllViews()
        var hasOthersOption = false

        pauseReasons.forEach {
            val reason = it.reason
            if (!reason.isNullOrEmpty()) {
                // "Others" matches in any letter case and is not added as a box; null or empty
                // reasons are skipped entirely.
                if (reason.lowercase(Locale.getDefault()) == "others") {
                    hasOthersOption = true
                } else {
                    addReasonCheckBox(reason)
                }
            }
        }

        if (hasOthersOption) {
            // othersSection is nullable in the binding, so the safe call skips it when it is
            // absent. Listeners are attached in both branches.
            binding.othersSection?.visibility = View.VISIBLE
            setupListeners()
        } else {
            binding.othersSection?.visibility = View.GONE
            setupListeners()
        }
    }

    companion object {
        /**
         * These keys must match the ones read in onCreate.
         */
        fun newInstance(
            pauseReasonList: ArrayList<PauseReasons>,
            pauseRemainingDays: Int,
            totalPauseDays: Int
        ): PauseReasonSelectionBottomSheet {
            val fragment = PauseReasonSelectionBottomSheet()
            val args = Bundle()
            args.putParcelableArrayList("pause_reason_list", pauseReasonList)
            args.putInt("remaining_pause_days", pauseRemainingDays)
            args.putInt("total_pause_days", totalPauseDays)
            fragment.arguments = args
            return fragment
        }
    }
}
