/*
 * Runs a three-step Compose flow for adding a medicine, or for editing one when a positive
 * medicine id is passed in. It renders from the view model's formState and uiState flows. onCreate
 * relies on the source and medicineId fields that extractArguments fills: it either loads the
 * medicine for editing or seeds a new form with a start date and a default reminder flag. Form
 * events go to the view model. Reminder toggles are the exception: for a new medicine they go
 * through a permission handler, and for an existing one they are saved at once and rolled back if
 * the save fails. After a save, Done returns the saved id with RESULT_OK.
 */
package com.obvivio.trackers.medicine_v2.presentation.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ProgressBar2 as ProgressBar
import com.obvivio.trackers.medicine_v2.presentation.common.MedicineV2ReminderPermissionHandler
import app.medicine.reminder.AlarmPermissions
import checker.NotificationPermissionChecker
import com.obvivio.basic.R
import app.tracking2.AnalyticsLogger
import app.util.ext.isNetworkConnected
import kotlinx.coroutines.launch
import medicine.add.AddMedicineV2FormState as AddMedicineFormState
import medicineform.ShowTopBar
import com.obvivio.trackers.medicine_v2.presentation.add.AddMedicineAction as AddMedicineV2Event
import com.obvivio.trackers.medicine_v2.presentation.add.AddMedicineState as AddMedicineV2UiState

class AddMedicineV2Activity : BaseComposeActivity() {

    private val viewModel: AddMedicineV2ViewModel by viewModels()
    /**
     * An empty source means no "add opened" analytics event is sent in onCreate.
     */
    private var source = ""
    /**
     * Stays -1 in add mode. Every edit-mode check uses > 0, so 0 or any negative id also counts as
     * add mode.
     */
    private var medicineId: Long = -1L
    /**
     * Lazy, so it is built on first use, after the activity and view model exist. Its callback
     * writes the resolved reminder flag straight into the view model.
     */
    private val reminderPermissionHandler by lazy {
        MedicineV2ReminderPermissionHandler(this, onReminderPermissionResolved = viewModel::applyReminderOn)
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            startDateMillis: Long = System.currentTimeMillis(),
        ): Intent {
            // Callers that omit startDateMillis get the current time.
            return Intent(context, AddMedicineV2Activity::class.java).apply {
                putExtra("extra_start_date_millis", startDateMillis)
            }
        }

        @JvmStatic
        fun createIntentWithSource(
            context: Context,
            startDateMillis: Long,
            source: String,
        ): Intent {
            // Reuses createIntent, so this intent carries both the start date and the source
            // extras.
            return createIntent(context, startDateMillis).apply {
                putExtra("source", source)
            }
        }

        @JvmStatic
        fun createEditIntent(
            context: Context,
            medicineId: Long,
        ): Intent {
            // Carries no start date; onCreate ignores the start date in edit mode anyway.
            return Intent(context, AddMedicineV2Activity::class.java).apply {
                putExtra("extra_medicine_id", medicineId)
            }
        }

        @JvmStatic
        fun start(context: Context) {
            // Uses every default: start date now and no source, so no analytics event is sent.
            context.startActivity(createIntent(context))
        }
    }

    @Composable
    override fun Content() {
        BrewTheme {
            val formState by viewModel.formState.collectAsState()
            val uiState by viewModel.uiState.collectAsState()
            // Show error toast
            if (uiState is AddMedicineV2UiState.Error) {
                val errorState = uiState as AddMedicineV2UiState.Error
                // Keyed on the error state, so the toast shows once per distinct error value, not
                // on every recomposition. The message is the mapped errorType string if there is
                // one, otherwise the raw message, otherwise the generic string. For example,
                // errorType null and message "" gives the generic error.
                LaunchedEffect(errorState) {
                    val errorMessage = errorState.errorType?.let { getErrorString(it) } ?: errorState.message
                    if (!errorMessage.isNullOrEmpty()) {
                        showToast(errorMessage)
                    } else {
                        showToast(StringResourceIds.genericError)
                    }
                    viewModel.dismissError()
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The success screen has no top bar, so the close handling is unreachable there.
                if (uiState !is AddMedicineV2UiState.SaveSuccess) {
                    ShowTopBar(
                        showBackButton = true,
                        onClickAction = {
                            handleCloseClick(formState)
                        })
                }
                // Error and Idle both render the form, so the form stays on screen under the error
                // toast. Saving and UpdatingReminder replace the whole form with a centred
                // spinner.
                when (uiState) {
                    is AddMedicineV2UiState.SaveSuccess -> {
                        val successState = (uiState as AddMedicineV2UiState.SaveSuccess)
                        MedicineSuccessScreen(
                            medicineName = successState.medicineName,
                            medicineSummary = successState.medicineSummary,
                            scheduleSummary = successState.scheduleSummary,
                            onEvent = { event ->
                                handleSuccessEvent(successState, event)
                            }
                        )
                    }
                    is AddMedicineV2UiState.Saving, is AddMedicineV2UiState.UpdatingReminder -> {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            ProgressBar()
                        }
                    }
                    is AddMedicineV2UiState.Error, is AddMedicineV2UiState.Idle -> {
                        // Step 0 is search, 1 is details and 2 is schedule. Any other step value
                        // renders nothing below the top bar.
                        when (formState.currentStep) {
                            0 -> {
                                MedicineSearchScreen(
                                    searchQuery = formState.searchQuery,
                                    selectedMedicineName = formState.selectedMedicineName,
                                    onEvent = this@AddMedicineV2Activity::handleAddMedicineEvent
                                )
                            }

                            1 -> {
                                MedicineDetailsScreen(
                                    medicineName = formState.selectedMedicineName,
                                    medicineType = formState.medicineType,
                                    doseAmount = formState.doseAmount,
                                    doseUnit = formState.doseUnit,
                                    quantity = formState.quantity,
                                    reminderEnabled = formState.isReminderOn,
                                    availableDoseAmounts = formState.availableDoseAmounts,
                                    availableDoseUnits = formState.availableDoseUnits,
                                    isAmountEnabled = formState.isCustomDoseAmount,
                                    isUnitEnabled = formState.isCustomDoseUnit,
                                    onEvent = this@AddMedicineV2Activity::handleAddMedicineEvent
                                )
                            }

                            2 -> {
                                // scheduleSummary is rebuilt from the view model on every
                                // recomposition of this step.
                                MedicineScheduleScreen(
                                    medicineName = formState.selectedMedicineName,
                                    medicineType = formState.medicineType,

                                    doseUnit = formState.doseStrength,
                                    schedule = formState.frequency,

                                    selectedDays = formState.selectedDays,
                                    durationValue = formState.durationValue,
                                    durationUnit = formState.durationUnit,

                                    startDate = formState.startDate,
                                    selectedDoseTimes = formState.selectedDoseTimes,
                                    scheduleSummary = viewModel.buildScheduleSummary(),
                                    onEvent = this@AddMedicineV2Activity::handleAddMedicineEvent
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * In edit mode the close button always finishes. In add mode it moves back one step and only
     * finishes from step 0; for example, at step 2 it sends NavigateBack.
     */
    private fun handleCloseClick(formState: AddMedicineFormState) {
        if (medicineId > 0) {
            finish()
        } else {
            if (formState.currentStep > 0) {
                viewModel.handleEvent(AddMedicineV2Event.NavigateBack)
            } else {
                finish()
            }
        }
    }

    /**
     * Only Done is handled here, by returning the result; every other success-screen event goes to
     * the view model.
     */
    private fun handleSuccessEvent(
        successState: AddMedicineV2UiState.SaveSuccess,
        event: AddMedicineV2Event,
    ) {
        when (event) {
            AddMedicineV2Event.Done -> returnSaveResult(successState)
            else -> viewModel.handleEvent(event)
        }
    }

    /**
     * The when expression is exhaustive over the enum, so adding a constant to
     * AddMedicineErrorType means adding a branch here.
     */
    private fun getErrorString(errorType: AddMedicineErrorType): String {
        return when (errorType) {
            AddMedicineErrorType.MEDICINE_NAME_EMPTY -> getString(R.string.medicineNameEmptyError)
            AddMedicineErrorType.DOSE_STRENGTH_EMPTY -> getString(R.string.doseStrengthEmptyError)
            AddMedicineErrorType.START_DATE_TOO_OLD -> getString(R.string.startDateTooOldError)
            AddMedicineErrorType.START_DATE_TOO_FUTURE -> getString(R.string.startDateTooFutureError)
            AddMedicineErrorType.SAVE_FAILED -> getString(R.string.saveFailedError)
        }
    }

    /**
     * When AlarmPermissions reports reminders disabled, a toggle is dropped and the form's
     * reminder flag stays unchanged. In edit mode the change is saved right away. In add mode the
     * permission handler decides, then reports the result through applyReminderOn.
     */
    private fun handleAddMedicineEvent(event: AddMedicineV2Event) {
        when (event) {
            is AddMedicineV2Event.ReminderToggled -> {
                if (!AlarmPermissions.isRemindersEnabled()) {
                    return
                } else if (medicineId > 0) {
                    handleEditReminderToggled(event.enabled)
                } else {
                    reminderPermissionHandler.onReminderToggled(event.enabled)
                }
            }
            else -> viewModel.handleEvent(event)
        }
    }

    /**
     * previousEnabled is captured before any change so that a failed save can restore it.
     */
    private fun handleEditReminderToggled(enabled: Boolean) {
        val previousEnabled = viewModel.formState.value.isReminderOn
        // Turning a reminder off needs no permission. The flag is set to false first, then saved;
        // if the save fails, the previous value comes back and a toast is shown. The finally block
        // clears the updating state even if the update throws.
        if (!enabled) {
            lifecycleScope.launch {
                viewModel.setUpdatingState(true)
                viewModel.applyReminderOn(false)
                try {
                    val success = viewModel.updateReminderEnabled(medicineId = medicineId, false)
                    if (!success) {
                        viewModel.applyReminderOn(previousEnabled)
                        showToast(getString(R.string.saveFailedError))
                    }
                } finally {
                    viewModel.setUpdatingState(false)
                }
            }
            return
        }

        // Turning a reminder on asks for permission first. If it is granted, the change is saved;
        // if it is denied, the toggle falls back to off.
        reminderPermissionHandler.checkReminderPermission(
            {
                applyReminderAfterPermission(previousEnabled)
            },
            onDenied = {
                revertReminderToggle()
            }
        )
    }

    /**
     * Unlike the off path, the flag is set to true only after the save succeeds. Until then the
     * spinner shown by the updating state covers the form.
     */
    private fun applyReminderAfterPermission(previousEnabled: Boolean) {
        lifecycleScope.launch {
            viewModel.setUpdatingState(true)
            try {
                val success = viewModel.updateReminderEnabled(medicineId = medicineId, true)
                if (success) {
                    viewModel.applyReminderOn(true)
                } else {
                    viewModel.applyReminderOn(previousEnabled)
                    showToast(getString(R.string.saveFailedError))
                }
            } finally {
                viewModel.setUpdatingState(false)
            }
        }
    }

    /**
     * Always sets false, whatever the previous value was; this path is only reached while the
     * reminder is being turned on.
     */
    private fun revertReminderToggle() {
        viewModel.applyReminderOn(false)
    }

    // Shows a short toast and reports toasts shown off the main thread.
    private fun showToast(message: CharSequence) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // The thread check runs after the toast is shown and only logs a message. Any
            // exception from showing the toast is sent to CrashReporter rather than thrown.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    /**
     * Same as the CharSequence overload, but the text comes from a string resource id.
     */
    private fun showToast(messageResId: Int) {
        try {
            Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    /**
     * The returned id comes from the success state, so a newly added medicine also reports its id.
     */
    private fun returnSaveResult(successState: AddMedicineV2UiState.SaveSuccess) {
        val resultIntent = Intent().apply {
            putExtra("extra_medicine_id", successState.medicineId)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun extractArguments(arguments: Bundle) {
        // A missing source becomes "" so that the isNotEmpty check in onCreate works.
        source = arguments.getString("source") ?: ""
        medicineId = arguments.getLong("extra_medicine_id", -1L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Analytics only runs in add mode and only when a source was passed in.
        if (source.isNotEmpty() && medicineId <= 0) {
            AnalyticsLogger.trackMedicineAddOpened(source)
        }

        // Falls back to the current time when the extra is missing, as with createEditIntent,
        // although only add mode uses this value.
        val startDateMillis = intent.getLongExtra(
            "extra_start_date_millis",
            System.currentTimeMillis()
        )

        // Edit mode loads the stored medicine. Add mode seeds the start date and the default
        // reminder flag.
        if (medicineId > 0) {
            viewModel.loadMedicineForEdit(medicineId)
        } else {
            viewModel.applyStartDate(startDateMillis)

            // Reminders start enabled only when both checks pass.
            val defaultReminderEnabled =
                NotificationPermissionChecker.isGranted(this) && isNetworkConnected()
            viewModel.applyReminderOn(defaultReminderEnabled)
        }
    }

    override fun onResume() {
        super.onResume()
        // In edit mode every resume re-reads the medicine, including the first resume right after
        // onCreate has started loadMedicineForEdit.
        if (medicineId > 0) {
            viewModel.refreshMedicineState(medicineId)
        }
    }

    override fun onAfterSetContent() {
        // Only delegates to the base class; nothing extra happens after the content is set.
        super.onAfterSetContent()
    }
}
