/*
 * A Compose settings screen that lets the user switch server queries on or off and pick a sleep
 * timeout and a number of sleep days, each stored in GoogleFitPrefs. Compose state fields mirror
 * those preferences. Each click handler loads the stored index and shows a dialog. The dialog
 * changes only the local index until Select writes it back, while Dismiss restores the index from
 * preferences. shouldSetContent seeds the toggle state before content is set, and each saved
 * change is sent to the crash reporter as a logged exception.
 */
package com.obvivio.settings

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.GoogleFitPrefs
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.R

class SleepTroubleshootingActivity : BaseComposeActivity() {

    private val fitPreferences: GoogleFitPrefs = GoogleFitPrefs.instance()

    /**
     * Mirrors the stored server-query flag; it is seeded in shouldSetContent and read again after
     * each toggle.
     */
    private var serverQueryEnabled by mutableStateOf(false)
    private var timeoutDialogVisible by mutableStateOf(false)
    /**
     * Starts at -1, but each time the dialog opens it is first overwritten from preferences, so
     * the dialog never sees -1.
     */
    private var timeoutIndex by mutableIntStateOf(-1)
    private var sleepDaysDialogVisible by mutableStateOf(false)
    private var sleepDaysIndex by mutableIntStateOf(-1)

    @Composable
    override fun renderContent() {
        showSleepTroubleshootScreen(
            serverQueryEnabled = serverQueryEnabled,
            onUpButtonClick = ::finish,
            onGFitServerQueryClick = ::onGFitServerQueryClick,
            onTimeTimeoutClick = ::onTimeTimeoutClick,
            onNoOfDaysFetchClick = ::onNoOfDaysFetchClick
        ) {
            // Both dialogs are drawn inside the screen's trailing content lambda, and only while
            // their visibility flag is true.
            if (timeoutDialogVisible) {
                // Picking an option only changes timeoutIndex. Dismiss reverts it to the stored
                // config, and Select saves it and logs both the index and the timeout value that
                // preferences derive from it.
                SingleChoiceSelectionDialog(
                    selectedIndex = timeoutIndex,
                    title = stringResource(id = R.string.sleepTimeoutTitle),
                    options = getMinuteOptions(),
                    onSelectionChanged = { timeoutIndex = it },
                    onDismiss = {
                        timeoutIndex = fitPreferences.sleepTimeoutConfig
                        timeoutDialogVisible = false
                    },
                    onSelect = {
                        fitPreferences
                            .setSleepTimeoutConfig(timeoutIndex)
                            .applyChanges()

                        ErrorLogger.logException(Exception("GoogleFit Timeout: index = $timeoutIndex, value= ${fitPreferences.sleepTimeout}"))
                        timeoutDialogVisible = false
                    }
                )
            }

            if (sleepDaysDialogVisible) {
                // Uses the same edit, revert and save flow as the timeout dialog, but for the
                // sleep-days config.
                SingleChoiceSelectionDialog(
                    selectedIndex = sleepDaysIndex,
                    title = stringResource(id = R.string.sleepDaysTitle),
                    options = getDayOptions(),
                    onSelectionChanged = { sleepDaysIndex = it },
                    onDismiss = {
                        sleepDaysIndex = fitPreferences.sleepDaysConfig
                        sleepDaysDialogVisible = false
                    },
                    onSelect = {
                        fitPreferences
                            .setSleepDaysConfig(sleepDaysIndex)
                            .applyChanges()

                        ErrorLogger.logException(Exception("GoogleFit Sleep Days: index = $sleepDaysIndex, value= ${fitPreferences.sleepDays}"))
                        sleepDaysDialogVisible = false
                    }
                )
            }
        }
    }

    /**
     * Sets the state before calling super, so the first composition already shows the stored flag.
     */
    override fun shouldSetContent(): Boolean {
        serverQueryEnabled = fitPreferences.isServerQueriesEnabled
        return super.shouldSetContent()
    }

    private fun onTimeTimeoutClick() {
        // Reloading the index on every open discards any choice left over from a dismissed dialog.
        timeoutIndex = fitPreferences.sleepTimeoutConfig
        timeoutDialogVisible = true
    }

    private fun onNoOfDaysFetchClick() {
        sleepDaysIndex = fitPreferences.sleepDaysConfig
        sleepDaysDialogVisible = true
    }

    private fun onGFitServerQueryClick() {
        // Flips the stored flag rather than the UI state, so a stale UI value cannot invert the
        // wrong way.
        val enable = !fitPreferences.isServerQueriesEnabled
        fitPreferences
            .setServerQueriesEnabled(enable)
            .applyChanges()

        // Read back after applyChanges so the switch shows what preferences now hold.
        serverQueryEnabled = fitPreferences.isServerQueriesEnabled
        ErrorLogger.logException(Exception("GoogleFit server query enabled: $enable"))
        // Any exception from building or showing the toast is recorded instead of propagating out
        // of the click handler.
        try {
            Toast.makeText(this, R.string.toastMessage, Toast.LENGTH_SHORT).show()
            // Report toasts that were shown off the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.recordException(e, true)
        }
    }


    companion object {
        @JvmStatic
        fun intent(context: Context): Intent {
            return Intent(context, SleepTroubleshootingActivity::class.java)
        }

        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(intent(context))
        }
    }
}
