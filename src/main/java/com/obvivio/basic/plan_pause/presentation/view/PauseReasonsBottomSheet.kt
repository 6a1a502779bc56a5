/*
 * Shows a bottom sheet where the user picks reasons for pausing their plan, then opens
 * PauseDaysSelectionBottomSheet with those reasons. newInstance packs the reason list and both day
 * counts into arguments, onCreate reads them back, and onViewCreated builds one checkbox per
 * labelled reason before wiring listeners. Each checkbox toggle, each change to rememberCheckBox
 * and each edit of notesInput reruns updateConfirmEnabled, which decides whether submitButton can
 * be used. On submit the checked labels, plus the trimmed notes when rememberCheckBox is checked,
 * are joined and handed on with the unchanged day counts.
 */
package com.obvivio.basic.plan_pause.presentation.view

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
import app.binding3.CheckBoxPairBinding
import app.databinding.PauseReasonsBinding as FormScrollBinding
import com.google.android.material.internal.TextWatcherAdapter
import analytics.Analytics
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.plan_pause.data.model.PauseSubscriptionFlowData
import com.obvivio.basic.R
import java.util.ArrayList
import java.util.Locale

class PauseReasonsBottomSheet : BaseBindingBottomSheetFragment<FormScrollBinding>() {

    /**
     * Null when the arguments bundle is missing or lacks the list; onViewCreated treats null and
     * empty alike by closing the sheet.
     */
    private var pauseReasons: ArrayList<PauseSubscriptionFlowData.PauseReasons>? = arrayListOf()
    /**
     * Both day counts are only carried through to PauseDaysSelectionBottomSheet and are 0 when
     * absent.
     */
    private var remainingPauseDays = 0
    private var totalPauseDays = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FormScrollBinding {
        return FormScrollBinding.inflate(inflater, container, false).apply {
            dialog?.window?.apply {
                // Adjust-resize makes the window shrink to make room for the keyboard that opens
                // for notesInput; when dialog is still null at this point the ?. chain does
                // nothing.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    companion object Factory {

        /**
         * The keys written here must match the ones read in onCreate; a null list is stored as is
         * and makes the sheet close itself once its view is created.
         */
        fun newInstance(
            pauseReasonList: ArrayList<PauseSubscriptionFlowData.PauseReasons>?, pauseRemainingDays: Int, totalPauseDays: Int
        ): PauseReasonsBottomSheet {
            val fragment = PauseReasonsBottomSheet()
            val args = Bundle()
            args.putParcelableArrayList("pause_reason_list", pauseReasonList)
            args.putInt("remaining_pause_days", pauseRemainingDays)
            args.putInt("total_pause_days", totalPauseDays)
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialog)

        // API 33 (TIRAMISU) added the class-typed getter; older releases only offer the untyped
        // form.
        pauseReasons = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList("pause_reason_list", PauseSubscriptionFlowData.PauseReasons::class.java)
        } else {
            arguments?.getParcelableArrayList("pause_reason_list")
        }

        // getInt already returns 0 for a missing key; the elvis covers a null arguments bundle.
        remainingPauseDays = arguments?.getInt("remaining_pause_days") ?: 0
        totalPauseDays = arguments?.getInt("total_pause_days") ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (pauseReasons.isNullOrEmpty()) {
            /* Can't move further */
            val context = requireContext()
            // Any exception from building or showing the toast goes to CrashReporter instead of
            // propagating, so dismiss below still runs.
            try {
                Toast.makeText(
                    context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT
                ).show()
                // This check only logs when running off the main thread; the toast has already
                // been shown either way.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            // Returning here skips the checkbox loop and bindListeners, so no listeners are
            // attached to a sheet that is closing.
            dismiss()
            return
        }

        var hasOthersInflated = false
        // Clears checkboxes left from an earlier view creation so they are not added twice.
        binding.secondSection.removeAllViews()

        // Example: labels ["Travel", "", "Others", "Budget"] give checkboxes for Travel and Budget
        // only; the empty label is skipped and "Others", matched after lowercasing, only sets
        // hasOthersInflated and gets no checkbox.
        pauseReasons?.forEach { reason ->
            val label = reason.label
            if (label.isNullOrEmpty()) return@forEach
            if (label.lowercase(Locale.getDefault()) == "others") {
                hasOthersInflated = true
                return@forEach
            }
            addReasonCheckBox(label)
        }

        // firstSection is visible only when an "others" entry was found; the ?. call skips this
        // when the binding has no firstSection.
        binding.firstSection?.visibility = if (hasOthersInflated) View.VISIBLE else View.GONE
        bindListeners()
    }

    /**
     * Labels of the checked checkboxes in the order they were checked; two checkboxes with equal
     * labels add two entries, and unchecking one removes only one.
     */
    private val selectedReasons = arrayListOf<String>()

    private fun addReasonCheckBox(checkBoxText: String) {
        binding.secondSection.apply {
            addView(CheckBoxPairBinding.inflate(LayoutInflater.from(requireContext()), this, false)
                    .apply {
                        checkBox.text = checkBoxText
                        // The label is captured per checkbox, so each toggle reports its own text
                        // to onReasonToggled.
                        checkBox.setOnCheckedChangeListener { button, checked ->
                            onReasonToggled(checkBoxText, button, checked)
                        }
                    }.root)
        }
    }

    private fun onReasonToggled(reason: String, button: CompoundButton, checked: Boolean) {
        if (checked) {
            selectedReasons.add(reason)
        } else {
            if (selectedReasons.contains(reason)) selectedReasons.remove(reason)
        }
        updateConfirmEnabled()
    }

    private fun updateConfirmEnabled() {
        val hasSomeNotes = binding.notesInput.text?.isNotBlank() == true

        // With rememberCheckBox checked the notes must contain a non-whitespace character,
        // whatever else is selected; otherwise at least one reason must be checked. Example: no
        // reasons, rememberCheckBox checked and notes "  " leaves the button disabled; typing "x"
        // enables it.
        binding.submitButton.isEnabled = if (selectedReasons.isNotEmpty()) {
            if (binding.rememberCheckBox.isChecked) {
                /* If others checked than notes must be filled */
                hasSomeNotes
            } else {
                true
            }
        } else {
            if (binding.rememberCheckBox.isChecked) {
                hasSomeNotes
            } else {
                false
            }
        }
    }

    private fun bindListeners() {
        binding.apply {
            clearButton.setOnClickListener {
                onCloseClick(it)
            }

            rememberCheckBox.setOnCheckedChangeListener { button, checked ->
                onOthersToggled(button, checked)
            }

            // Rechecks on every edit, because with rememberCheckBox checked the button depends on
            // whether the notes are blank.
            notesInput.addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    super.afterTextChanged(s)
                    updateConfirmEnabled()
                }
            })

            submitButton.setOnClickListener {
                onContinueClick(it)
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onOthersToggled(button: CompoundButton, checked: Boolean) {
        updateConfirmEnabled()
    }

    private fun onContinueClick(view: View) {
        // A copy, so the notes entry is not added to selectedReasons. Example: checked Travel and
        // Budget with notes " busy " give [Travel, Budget, busy].
        val reasons = ArrayList(selectedReasons)
        if (binding.rememberCheckBox.isChecked) {
            reasons.add(binding.notesInput.text.toString().trim())
        }
        dismiss()
        Analytics.instance.track("click_continue_submit_reason")
        // The day counts pass through unchanged from this sheet's arguments; the reasons arrive as
        // one string built by StringUtils.getCommaSeparatedStringFromList.
        FragmentUtils.showAppCompatDialog(
            parentFragmentManager, PauseDaysSelectionBottomSheet.newInstance(
            StringUtils.getCommaSeparatedStringFromList(reasons), remainingPauseDays, totalPauseDays
        ), PauseDaysSelectionBottomSheet.javaClass.name
        )
    }

}
