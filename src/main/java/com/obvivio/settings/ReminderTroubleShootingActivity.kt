/*
 * Runs a troubleshooting screen for reminders, with a toggle, battery options and restart, all
 * feeding one confirmation dialog. Each option that needs confirming sets `step` and
 * `errorMessage`. `contentSection` shows the dialog while both are set. Confirming runs the action
 * for that step, then clears both. `refreshState` reloads the reminder and battery flags from
 * `reminderUtils`. Turning reminders off or restarting ends the process, after the session action
 * if analytics is enabled.
 */
package com.obvivio.settings

import android.content.Context
import android.content.Intent
import android.os.Process
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.callbacks.Action
import app.reminder2.AlarmClockSettings
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.NetworkUtils
import javax.inject.Inject

class ReminderTroubleShootingActivity : BaseBindingActivity2() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, ReminderTroubleShootingActivity::class.java)
            )
        }
    }

    @Inject
    lateinit var reminderUtils: AlarmClockSettings

    @Inject
    lateinit var appSessionHelper: Action

    private val reminderEnabled = mutableStateOf(false)
    private val batteryOptimised = mutableStateOf(false)

    // 1 = battery optimisation, 2 = advanced battery optimisation, 3 = enable reminders, -1 = none
    private val step = mutableIntStateOf(-1)
    /**
     * Null means no dialog. It is set together with a positive `step` and cleared together with
     * it.
     */
    private val errorMessage = mutableStateOf<String?>(null)

    @Composable
    override fun Content() {
        ReminderTroubleshootScreen(
            activity = this,
            reminderEnabled = reminderEnabled.value,
            batteryOptimised = batteryOptimised.value,
            onBackClick = ::finish,
            onBatteryClick = ::onDisableBatteryOptimisationClick,
            onAdvancedBatteryClick = ::onDisableAdvancedBatteryOptimisationClick,
            onReminderCheckedChange = ::onReminderCheckedChange,
            onRestartClick = ::onRestartAppClick,
            contentSection = { contentSection() }
        )
    }

    @Composable
    private fun contentSection() {
        // Reading both states here makes the dialog recompose when either changes.
        val stepValue = step.intValue
        val message = errorMessage.value
        if (stepValue > 0 && message != null) {
            TroubleshootWarningDialog(
                message = message,
                onDismiss = ::dismissError,
                onConfirm = ::onErrorActionClick
            )
        }
    }

    private fun onReminderCheckedChange(isChecked: Boolean) {
        // Enabling waits for the dialog (step 3), but disabling applies at once and ends the
        // process.
        if (isChecked) {
            step.intValue = 3
            errorMessage.value = getString(com.obvivio.settings.R.string.enable_reminder_message)
        } else {
            handleReminderToggle(false)
        }
    }

    private fun dismissError() {
        step.intValue = -1
        errorMessage.value = null
    }

    private fun onErrorActionClick() {
        // Values with no branch, such as -1, run nothing, but the state below is still reset.
        when (step.intValue) {
            1 -> NetworkUtils.checkAndOpenPowerOrDetailsScreen()
            2 -> BatteryWebViewActivity.start(this)
            3 -> handleReminderToggle(true)
        }
        step.intValue = -1
        errorMessage.value = null
        batteryOptimised.value = true
    }

    private fun onDisableAdvancedBatteryOptimisationClick() {
        setAdvancedBatteryPrompt()
    }

    private fun onDisableBatteryOptimisationClick() {
        setBatteryPrompt()
    }

    private fun onRestartAppClick() {
        restartApp()
    }

    /**
     * Saves the new setting first. Disabling then ends the process, so nothing after this call
     * runs.
     */
    private fun handleReminderToggle(isChecked: Boolean) {
        reminderUtils.setAlarmClockEnabled(this, isChecked)
        if (!isChecked) {
            if (BaseHmePref.getInstance().isAppSessionAnalyticsEnabled) {
                appSessionHelper.perform()
            }
            Process.killProcess(Process.myPid())
        }
    }

    private fun setAdvancedBatteryPrompt() {
        // Both battery prompts show the same message. Only `step` differs, and
        // `onErrorActionClick` uses it to pick the settings screen or the web page.
        step.intValue = 2
        errorMessage.value = getString(R.string.battery_optimisation_message)
    }

    private fun setBatteryPrompt() {
        step.intValue = 1
        errorMessage.value = getString(R.string.battery_optimisation_message)
    }

    /**
     * Ends the app's own process and does not start a new one itself.
     */
    private fun restartApp() {
        if (BaseHmePref.getInstance().isAppSessionAnalyticsEnabled) {
            appSessionHelper.perform()
        }
        Process.killProcess(Process.myPid())
    }

    /**
     * Updates both flags before returning the base class's result.
     */
    override fun refreshState(): Boolean {
        reminderEnabled.value = reminderUtils.isAlarmClockEnabled
        batteryOptimised.value = reminderUtils.isAlarmClockSupported
        return super.refreshState()
    }
}
