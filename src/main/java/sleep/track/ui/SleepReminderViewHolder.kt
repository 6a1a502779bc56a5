/*
 * Turns user presses on two switches into reminder-state callbacks. The primary switch reports a
 * bed-time change and the secondary a save. Each callback passes both switches' current checked
 * states. When no network is available, the pressed switch is flipped back and a toast is shown
 * instead of calling back.
 */
package sleep.track.ui

import android.content.Context
import android.os.Looper
import android.widget.CompoundButton
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwitchSettingsBinding
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter

class SleepReminderViewHolder(
    private val context: Context,
    val binding: SwitchSettingsBinding,
    onSleepReminderStateChange: (
        isBedTimeEnabled: Boolean,
        isWakeTimeEnabled: Boolean,
        bedTimeChanged: Boolean,
        saveChanges: Boolean
    ) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.primarySwitch.setOnCheckedChangeListener { button, isChecked ->
            onEditToggled(onSleepReminderStateChange, button, isChecked)
        }

        binding.secondarySwitch.setOnCheckedChangeListener { button, isChecked ->
            onSaveToggled(onSleepReminderStateChange, button, isChecked)
        }
    }

    private fun onEditToggled(
        onSleepReminderStateChange: (isBedTimeEnabled: Boolean, isWakeTimeEnabled: Boolean, bedTimeChanged: Boolean, saveChanges: Boolean) -> Unit,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // isPressed filters out changes made while the switch is not being touched, so setting
        // isChecked from code at such a time does not call back.
        if (button.isPressed) {
            if (BaseUtils.isNetworkAvailable()) {
                // Example: turning the primary switch on while the secondary is on gives (true,
                // true, true, false).
                onSleepReminderStateChange(
                    isChecked,
                    binding.secondarySwitch.isChecked,
                    true,
                    false
                )
            } else {
                showToast(R.string.noNetworkMessage)
                // Flipping the switch back returns it to its state before the press, so the UI
                // does not show a change that was never sent.
                binding.primarySwitch.isChecked = !isChecked
            }
        }
    }

    private fun onSaveToggled(
        onSleepReminderStateChange: (isBedTimeEnabled: Boolean, isWakeTimeEnabled: Boolean, bedTimeChanged: Boolean, saveChanges: Boolean) -> Unit,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (button.isPressed) {
            if (BaseUtils.isNetworkAvailable()) {
                // Example: turning the secondary switch off while the primary is on gives (true,
                // false, false, true).
                onSleepReminderStateChange(
                    binding.primarySwitch.isChecked,
                    isChecked,
                    false,
                    true
                )
            } else {
                showToast(R.string.noNetworkMessage)
                binding.secondarySwitch.isChecked = !isChecked
            }
        }
    }

    // Shows a short toast; toasts shown off the main thread are logged, failures are reported.
    private fun showToast(messageRes: Int) {
        // A failure while showing the toast is reported and not rethrown, so the switch handler
        // carries on.
        try {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.logMessage("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }
}
