/*
 * Shows one medicine's details in Compose and sends each screen action to the view model or to
 * another activity. Each onResume reads the medicine id from the launching intent and asks the
 * view model to load it. A missing or non-positive id instead shows an error toast and finishes
 * with RESULT_CANCELED. Content collects the view model's ui, delete-success and delete-error
 * flows and reacts through keyed effects, while edits come back through addMedicineLauncher, which
 * reloads with the returned id.
 */
package com.obvivio.trackers.medicine_v2.presentation.detail

import app.tracking2.AnalyticsLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.WindowCompat
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.brew.BrewTheme
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.trackers.medicine_v2.presentation.add.AddMedicineV2Activity
import com.obvivio.trackers.medicine_v2.presentation.common.MedicineV2ReminderPermissionHandler
import com.obvivio.trackers.medicine_v2.presentation.common.MedicineV2RenewCtaNavigator
import medicinedetail.MedicineDetailScreen
import app.medicine.reminder.AlarmPermissions

class MedicineDetailV2Activity : BaseComposeActivity() {

    /**
     * Scoped to this activity by viewModels(), so loaded state survives configuration changes.
     */
    private val viewModel: MedicineDetailV2ViewModel by viewModels()
    /**
     * Built lazily, on the first request to enable a reminder; its resolved callback does nothing,
     * so outcomes are handled only by the onGranted and onDenied lambdas passed to each check.
     */
    private val reminderPermissionHandler by lazy {
        MedicineV2ReminderPermissionHandler(
            activity = this,
            permissionScreenType = PermissionScreenType.MEDICINE_REMINDER,
            onReminderPermissionResolved = { }
        )
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED.
     */
    private val addMedicineLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing result intent and a missing extra both fall back to -1, which the check
            // below rejects.
            val medicineId = result.data?.getLongExtra("extra_medicine_id", -1L) ?: -1L
            // Ids of zero or less count as absent, so a returned -1 skips the reload and keeps the
            // current state.
            if (medicineId > 0) {
                viewModel.loadMedicine(medicineId)
            }
        }
    }

    @Composable
    override fun Content() {
        BrewTheme {
            val uiState by viewModel.uiFlow.collectAsState()
            val shouldClose by viewModel.deleteSuccess.collectAsState()

            // Keyed on shouldClose, so it reruns only when the flag changes; a change to true
            // reports RESULT_OK to the caller before closing.
            LaunchedEffect(shouldClose) {
                if (shouldClose) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            // Reruns each time hasLoadError changes; on true the screen has nothing to show, so it
            // toasts and closes.
            LaunchedEffect(uiState.hasLoadError) {
                if (uiState.hasLoadError) {
                    try {
                        Toast.makeText(
                            this@MedicineDetailV2Activity,
                            StringResourceIds.errorMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                        // Report toasts shown off the main thread
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                    // Reached whether or not the toast succeeded, since toast failures are caught
                    // and reported above.
                    finish()
                }
            }
            // Unlike a load error, a delete error only toasts and leaves the screen open.
            val shouldShowToast by viewModel.deleteError.collectAsState()
            LaunchedEffect(shouldShowToast) {
                if (shouldShowToast) {
                    try {
                        Toast.makeText(
                            this@MedicineDetailV2Activity,
                            StringResourceIds.errorMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                }
            }

            // The edit, delete and reminder callbacks read uiState.medicineId when clicked, so
            // they act on the id of the most recently collected state.
            MedicineDetailScreen(
                state = uiState,
                onBackClick = { finish() },
                onEditClick = {
                    AnalyticsLogger.trackEditClick("medicine_detail")
                    addMedicineLauncher.launch(
                        AddMedicineV2Activity.createEditIntent(this, uiState.medicineId)
                    )
                },
                onDeleteClick = {
                    viewModel.deleteMedicine(uiState.medicineId)
                },
                onRenewClick = {
                    AnalyticsLogger.trackRenewClick("medicine_cabinet_detail_renew")
                    MedicineV2RenewCtaNavigator.openRxExpert(
                        context = this,
                        medicineName = uiState.medicineName,
                        doseStrength = uiState.doseStrength,
                        schedulePeriod = uiState.schedulePeriod
                    )
                },
                isRemindersEnabled = AlarmPermissions.isRemindersEnabled(),
                onRemoveReminderClick = { enable ->
                    val medicineId = uiState.medicineId
                    if (medicineId > 0) {
                        // Enabling checks permission first: only a grant persists the change
                        // through updateReminder, while a denial just calls
                        // setReminderEnabled(false).
                        if (enable) {
                            reminderPermissionHandler.checkReminderPermission(
                                onGranted = {
                                    viewModel.updateReminder(medicineId, true)
                                },
                                onDenied = {
                                    viewModel.setReminderEnabled(false)
                                }
                            )
                        } else {
                            // Disabling needs no permission check, so it persists the change right
                            // away.
                            viewModel.updateReminder(medicineId, false)
                        }
                    }
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off system-window fitting, so Compose content draws edge to edge behind the status
        // and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume rather than once in onCreate, so returning here reloads the
        // medicine; an absent extra yields -1.
        val medicineId = intent.getLongExtra("extra_medicine_id", -1L)
        if (medicineId > 0) {
            viewModel.loadMedicine(medicineId)
        } else {
            try {
                Toast.makeText(
                    this,
                    StringResourceIds.errorMessage,
                    Toast.LENGTH_SHORT
                ).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            // Tells the caller that no medicine was shown before closing.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        /**
         * Stores the id under the same extra key that onResume and the edit result read; onResume
         * rejects ids of zero or below.
         */
        fun createIntent(context: Context, medicineId: Long): Intent {
            return Intent(context, MedicineDetailV2Activity::class.java).apply {
                putExtra("extra_medicine_id", medicineId)
            }
        }
    }
}
