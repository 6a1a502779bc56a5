/*
 * Reminder troubleshooting screen with a switch for alarm-clock reminders and rows for power
 * settings, battery help and a force restart. The power row, the battery row and switching the
 * reminder on each open one confirmation dialog, keyed by actionId (1 power, 2 battery, 3 switch
 * on). The positive button runs the action, while negative or cancel undo a pending switch-on. The
 * fields isDialogOpen and actionId are shared by the click handlers, the dialog callbacks and the
 * save/restore pair, so an open dialog is shown again after recreation. Turning reminders off
 * saves the setting, clears any stored session for a logged-in user and kills the app's own
 * process.
 */
package com.obvivio.basic.activities

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.utils.ReminderThrottleManager as ReminderSettingsUtils
import session.AppSessionHelper
import com.obvivio.basic.utils.AppUtils
import databinding.ReminderTroubleshootingBinding
import com.obvivio.base.BaseApplication

class ReminderTroubleShootingActivity : BaseBindingActivity<ReminderTroubleshootingBinding>() {

    /**
     * True while a troubleshoot dialog is meant to be on screen; only this flag decides whether
     * the dialog is saved and shown again.
     */
    private var isDialogOpen = false
    /**
     * Pending action for the dialog: 1 opens the power or details screen, 2 the battery page, 3
     * turns reminders on.
     */
    private var actionId = 1

    /**
     * The setting is saved first, so switching off is persisted before the process is killed; when
     * enabling, the sections are hidden afterwards.
     */
    private fun applyReminderSetting(isChecked: Boolean) {
        ReminderSettingsUtils.setAlarmClockEnabled(this, isChecked)
        if (!isChecked) {
            if (BaseApplication.instance.isUserLoggedIn()) {
                AppSessionHelper.instance.clearStoredSession()
            }
            Process.killProcess(Process.myPid())
        }
        updateSectionVisibility()
    }

    private fun onPowerOptionClicked(view: View) {
        isDialogOpen = true
        actionId = 1
        showTroubleshootDialog(actionId)
    }

    private fun onReminderSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only user touches count; for example, uncheckSwitchForAction setting isChecked to false
        // fires this listener too, and without this guard it would call
        // applyReminderSetting(false) and kill the process.
        if (!buttonView.isPressed) {
            return
        }
        // Switching on needs confirmation through dialog 3, while switching off is applied at
        // once.
        if (isChecked) {
            isDialogOpen = true
            actionId = 3
            showTroubleshootDialog(actionId)
        } else {
            applyReminderSetting(isChecked)
        }
    }

    private fun onBatteryOptionClicked(view: View) {
        isDialogOpen = true
        actionId = 2
        showTroubleshootDialog(actionId)
    }

    private fun onForceRestartClicked(view: View) {
        if (BaseApplication.instance.isUserLoggedIn()) {
            AppSessionHelper.instance.clearStoredSession()
        }
        Process.killProcess(Process.myPid())
    }

    private fun uncheckSwitchForAction(actionId: Int) {
        // Only action 3 left the switch checked before confirmation, so only it has a state to
        // roll back.
        if (actionId == 3) {
            binding.reminderSwitch.isChecked = false
        }
    }

    private fun showTroubleshootDialog(actionId: Int) {
        val message = if (actionId == 3) {
            R.string.TROUBLESHOOT_MESSAGE_SWITCH_ON
        } else {
            R.string.TROUBLESHOOT_MESSAGE_POWER
        }
        // The listeners capture the actionId parameter, so each dialog acts on the action it was
        // opened for even if the field changes.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(R.string.TROUBLESHOOT_DIALOG_TITLE)
            .setMessage(message)
            .setCancelable(true)
            .setNegativeButton(R.string.NEGATIVE_BUTTON) { d, which -> onDialogNegativeClicked(actionId, d, which) }
            .setPositiveButton(R.string.POSITIVE_BUTTON) { d, which -> onDialogPositiveClicked(actionId, d, which) }
            .setOnCancelListener { d -> onDialogCancelled(actionId, d) }
            .create()
        alertDialog.show()
        showDialog(alertDialog)
        // If the dialog is not showing after these calls, the flag is cleared so it is not saved
        // as open.
        if (!alertDialog.isShowing) {
            isDialogOpen = false
        }
    }

    private fun onDialogNegativeClicked(actionId: Int, d: DialogInterface, which: Int) {
        isDialogOpen = false
        d.dismiss()
        uncheckSwitchForAction(actionId)
    }

    private fun onDialogPositiveClicked(actionId: Int, d: DialogInterface, which: Int) {
        isDialogOpen = false
        // For action 3 the user has already checked the switch, so applyReminderSetting(true)
        // saves it and hides the restart and troubleshoot sections.
        when (actionId) {
            1 -> AppUtils.checkAndOpenPowerOrDetailsScreen()
            2 -> BatteryWebViewActivity.launcher.start(this)
            3 -> applyReminderSetting(true)
        }
        d.dismiss()
    }

    /**
     * Cancelling clears isDialogOpen, so a back-dismissed dialog is not saved as open or shown
     * again after recreation.
     */
    private fun onDialogCancelled(actionId: Int, d: DialogInterface) {
        isDialogOpen = false
        uncheckSwitchForAction(actionId)
    }

    private fun updateSectionVisibility() {
        // Both sections are shown only while reminders are off; a checked switch sets both to
        // GONE.
        val isEnabled = binding.reminderSwitch.isChecked
        binding.forceRestartOption.visibility = if (!isEnabled) View.VISIBLE else View.GONE
        binding.troubleshootSection.visibility = if (!isEnabled) View.VISIBLE else View.GONE
    }

    override fun inflateBinding(): ReminderTroubleshootingBinding = ReminderTroubleshootingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.REMINDER_TROUBLESHOOTING_TITLE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val reminderPreferences = ReminderSettingsUtils

        with(binding) {
            powerOption.setOnClickListener { v -> onPowerOptionClicked(v) }

            reminderSwitch.apply {
                // The saved state is applied before the listener is attached, so this assignment
                // cannot trigger onReminderSwitchChanged.
                isChecked = reminderPreferences.isAlarmClockEnabled()
                setOnCheckedChangeListener { buttonView, isChecked ->
                    onReminderSwitchChanged(buttonView, isChecked)
                }
                // When alarm clocks are unsupported the switch is hidden, but its checked state
                // still drives updateSectionVisibility.
                visibility = if (reminderPreferences.isAlarmClockSupported()) View.VISIBLE else View.GONE
            }

            batteryOption.setOnClickListener { v -> onBatteryOptionClicked(v) }
            forceRestartOption.setOnClickListener { v -> onForceRestartClicked(v) }
        }

        updateSectionVisibility()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After finishing, control still falls through to the superclass, whose result is
            // returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Re-show the dialog that was open before the activity was recreated
        val wasDialogOpen = savedInstanceState.getBoolean("isDialogOpen")
        // With no dialog saved this reads 0, which is harmless because each dialog opener sets
        // actionId before use.
        actionId = savedInstanceState.getInt("actionId")
        if (wasDialogOpen) {
            isDialogOpen = true
            showTroubleshootDialog(actionId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when no dialog is open, which matches the default read in
        // onRestoreInstanceState.
        if (isDialogOpen) {
            outState.putInt("actionId", actionId)
            outState.putBoolean("isDialogOpen", isDialogOpen)
        }
    }

    companion object {
        @JvmField
        val launcher = Launcher()
    }

    class Launcher {
        fun start(context: Context) {
            val intent = Intent(context, ReminderTroubleShootingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
