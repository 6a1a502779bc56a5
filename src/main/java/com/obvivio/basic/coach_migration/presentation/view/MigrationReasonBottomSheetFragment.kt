/*
 * Shows a bottom sheet that collects reasons for changing coach and then opens RalreRiaActivity
 * for the migration flow. Arguments that newInstance puts in the bundle are read in onViewCreated.
 * The view model's coach list drives handleUiState, which switches between the loading, error and
 * reason views. Checkbox listeners update selectedReasons, which updateSubmitButton reads to
 * enable the button and onSubmitClick joins into the migration reason. When isSingleCoachAllocated
 * is set, closing the sheet also finishes the host activity.
 */
package com.obvivio.basic.coach_migration.presentation.view

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.api2.ApiLocator
import app.binding3.CheckBoxFormBinding
import app.binding3.CheckBoxPairBinding
import app.inputfilter.TextWatcherAdapter2

import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.Resource
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.expert_selection.paid_user.views.RalreRiaActivity
import com.obvivio.basic.helpers.ExpertConnectHelper

import com.obvivio.basic.R

import com.obvivio.basic.coach_migration.data.model.MigrationReasonData as Expert2

import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModel
import com.obvivio.basic.coach_migration.presentation.viewmodel.CoachMigrationViewModelFactory

import app.schedulers.CgmRepository

import java.util.Locale

class MigrationReasonBottomSheetFragment :
    BaseBindingBottomSheetFragment<CheckBoxFormBinding>() {

    /**
     * The view model is scoped to this fragment and its factory is built only on first access.
     */
    private val viewModel: CoachMigrationViewModel by viewModels {
        createViewModelFactory()
    }

    private var expertType: String? = null
    /**
     * -1 marks a missing expert id and is checked in onViewCreated.
     */
    private var expertId: Int = -1
    /**
     * Holds the labels of ticked reason checkboxes in the order they were ticked; the "others"
     * checkbox is never added here.
     */
    private val selectedReasons = ArrayList<String>()
    private var isSingleCoachAllocated = false

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return CoachMigrationViewModelFactory(
            CgmRepository,
            ApiLocator.provideApi(),
            ApiLocator.provideUserPreferences()
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CheckBoxFormBinding {
        return CheckBoxFormBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomSheet)
    }

    /**
     * In the single-coach case super.onDismiss is skipped and the whole activity is finished, so
     * the user cannot stay on the screen without a coach choice.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (isSingleCoachAllocated) {
            activity?.finish()
        } else {
            super.onDismiss(dialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The -1 and false fallbacks apply when no arguments bundle is attached.
        expertId = arguments?.getInt(KEY_EXPERT_ID) ?: -1
        expertType = arguments?.getString(KEY_EXPERT_TYPE)
        isSingleCoachAllocated = arguments?.getBoolean(KEY_SINGLE_COACH_ALLOCATED) ?: false

        // An expert id or type that is missing or invalid cannot start the migration, so the code
        // logs the values, shows a generic error toast and dismisses.
        if (expertId == -1 || expertType.isNullOrEmpty()) {
            CrashReporter.logMessage("expertId: $expertId and expertType: $expertType")
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // This check only logs; the toast is shown whatever the thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            dismiss()
        }

        // The observer is registered before the fetch so the loading, success or error state it
        // emits is handled.
        observeViewModel()
        setupListeners()

        viewModel.fetchCoachList()
    }

    private fun observeViewModel() {
        viewModel.getCoaches().observe(this) { state ->
            handleUiState(state)
        }
    }

    private fun handleUiState(state: Resource<*>) {
        when (state) {
            is Resource.UiLoading -> showLoadingState()
            is Resource.UiSuccess -> {
                // The success payload is cast without checking, so it must be a list of
                // MigrationReasonData.
                showReasons(state.data as List<Expert2>)
            }
            is Resource.UiError -> showErrorState()
        }
    }

    private fun setupListeners() {
        // Tapping the error text retries the same fetch made on start.
        binding.tvError.setOnClickListener { onPrimaryActionClick() }
        binding.imgViewRight.setOnClickListener { onCloseClick() }
        binding.buttonView.setOnClickListener { onSubmitClick() }
        // The "others" checkbox and its text field only change whether submit is enabled; their
        // value is read again at submit time.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked -> onOthersToggled(isChecked) }
        binding.editText.addTextChangedListener(object : TextWatcherAdapter2() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                onInputChanged()
            }
        })
    }

    private fun onPrimaryActionClick() {
        viewModel.fetchCoachList()
    }

    private fun onCloseClick() {
        if (isSingleCoachAllocated) {
            activity?.finish()
        } else {
            dismiss()
        }
    }

    private fun onSubmitClick() {
        // Sends the analytics event before anything else, so it is logged even if starting the
        // next screen fails.
        CleverTapUtils2.sendEventWithExtra(
            "coach_change",
            "user_action",
            "reasons_coach_change_submit"
        )

        // Ticked reasons are joined first and the free text is appended after a comma when any are
        // ticked, so "A","B" plus "late replies" gives "A,B,late replies"; blank text is never appended.
        var selectedReasonsStr = StringUtils.getCommaSeparatedStringFromList(selectedReasons)
        if (binding.checkBox.isChecked && !binding.editText.text.isNullOrBlank()) {
            selectedReasonsStr = if (selectedReasonsStr.isNullOrEmpty()) {
                binding.editText.text.toString()
            } else {
                selectedReasonsStr + "," + binding.editText.text
            }
        }
        // A null expertType is passed as an empty string together with -1 to getExpertTypeCode,
        // and a null reason string becomes empty.
        RalreRiaActivity.start(
            requireContext(),
            ExpertConnectHelper.getExpertTypeCode(expertType ?: "", -1),
            migrationReason = selectedReasonsStr ?: "",
            previouslyAllocExpertId = expertId,
            isFromMigrationFlow = true
        )
        // Both the sheet and its host activity close once the next screen is started.
        dismiss()
        activity?.finish()
    }

    private fun onOthersToggled(isChecked: Boolean) {
        updateSubmitButton()
    }

    private fun onInputChanged() {
        updateSubmitButton()
    }

    private fun showReasons(data: List<Expert2>) {
        // An empty reason list is shown the same way as a failed load, with the retry view.
        if (data.isEmpty()) {
            showErrorState()
            return
        }

        binding.imgViewRight?.visibility = View.VISIBLE
        binding.horizontalGroup?.visibility = View.GONE
        binding.verticalGroup?.visibility = View.VISIBLE
        binding.progressBarLoader?.visibility = View.GONE

        // Clears the checkboxes from any earlier load so a retry does not add the same reasons
        // twice.
        binding.linearLayoutCheck.removeAllViews()
        var hasOthers = false
        data.forEach {
            val name = it.label
            // Labels that are null or empty are skipped, and the "others" match ignores case, so
            // "Others" and "OTHERS" both count.
            if (!name.isNullOrEmpty()) {
                // "others" gets no checkbox; it shows the free-text row instead
                if (name.lowercase(Locale.getDefault()) == "others") {
                    hasOthers = true
                } else {
                    addReasonCheckBox(name)
                }
            }
        }

        // The free-text row appears only when the server list has an "others" entry.
        binding.linearLayoutInput?.visibility = if (hasOthers) View.VISIBLE else View.GONE
    }

    private fun showErrorState() {
        binding.apply {
            imgViewRight?.visibility = View.VISIBLE
            horizontalGroup?.visibility = View.VISIBLE
            verticalGroup?.visibility = View.GONE
            progressBarLoader?.visibility = View.GONE
        }
    }

    private fun showLoadingState() {
        binding.apply {
            imgViewRight?.visibility = View.GONE
            horizontalGroup?.visibility = View.GONE
            verticalGroup?.visibility = View.GONE
            progressBarLoader?.visibility = View.VISIBLE
        }
    }

    private fun addReasonCheckBox(checkBoxText: String) {
        // The checkbox is inflated without being attached and is then added on the next line, so
        // each reason appears once.
        CheckBoxPairBinding.inflate(LayoutInflater.from(requireContext()), binding.linearLayoutCheck, false).let {
            it.checkBox.text = checkBoxText

            // The listener keeps this checkbox's label, so toggling it adds or removes exactly
            // that text.
            it.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                onReasonToggled(checkBoxText, buttonView, isChecked)
            }

            binding.linearLayoutCheck.addView(it.root)
        }
    }

    /**
     * remove deletes only the first matching label, so with two checkboxes sharing a label,
     * unticking one leaves the other's entry in place.
     */
    private fun onReasonToggled(text: String, button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            selectedReasons.add(text)
        } else if (selectedReasons.contains(text)) {
            selectedReasons.remove(text)
        }
        updateSubmitButton()
    }

    /**
     * When "others" is ticked, the button needs non-blank text whatever else is ticked. Otherwise
     * it needs at least one ticked reason. For example, "A" ticked with "others" ticked and blank
     * text gives disabled, while no reasons with "others" and "late replies" gives enabled.
     */
    private fun updateSubmitButton() {
        binding.buttonView.isEnabled = if (selectedReasons.isNotEmpty()) {
            if (binding.checkBox.isChecked) {
                !binding.editText.text.isNullOrBlank()
            } else {
                true
            }
        } else {
            if (binding.checkBox.isChecked) {
                !binding.editText.text.isNullOrBlank()
            } else {
                false
            }
        }
    }

    companion object {
        private const val KEY_EXPERT_ID = "expert_id"
        private const val KEY_EXPERT_TYPE = "expert_type"
        private const val KEY_SINGLE_COACH_ALLOCATED = "is_single_coach_allocated"

        /**
         * Puts all three values into the arguments bundle, which survives fragment re-creation and
         * is read again in onViewCreated.
         */
        fun newInstance(
            expertId: Int,
            expertType: String?,
            isSingleCoachAllocated: Boolean
        ): MigrationReasonBottomSheetFragment {
            return MigrationReasonBottomSheetFragment().apply {
                val args = Bundle()
                args.putInt(KEY_EXPERT_ID, expertId)
                args.putString(KEY_EXPERT_TYPE, expertType)
                args.putBoolean(KEY_SINGLE_COACH_ALLOCATED, isSingleCoachAllocated)
                arguments = args
            }
        }
    }
}
