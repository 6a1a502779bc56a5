/*
 * Shows a two-button prompt about alarm-clock reminders. initViews wires each button to its
 * handler. Both handlers log a "rem_confirmation" event with their action and then close the
 * dialog. Only "No thanks" also switches the reminder preference off.
 */
package com.obvivio.basic.app_buildup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseViewBindingDialogFragment
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.basic.databinding.AlarmClockReminderBinding
import com.obvivio.basic.reminder.data.utils.AlarmClockReminderPrefs

class AlarmClockReminderDialogFragment : BaseViewBindingDialogFragment<AlarmClockReminderBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AlarmClockReminderBinding {
        // Passes false for attachToParent because the fragment places the returned root view
        // itself.
        return AlarmClockReminderBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        with(binding) {
            btnSure.setOnClickListener(::onSureClicked)
            btnNoThanks.setOnClickListener(::onNoThanksClicked)
        }
    }

    private fun onSureClicked(view: View) {
        BaseClevertapUtils.sendEventWithExtra("rem_confirmation", "actions", "sure")
        dismissDialog()
    }

    private fun onNoThanksClicked(view: View) {
        BaseClevertapUtils.sendEventWithExtra("rem_confirmation", "actions", "no_thanks")
        // Reads the context from the clicked view and writes the preference before dismiss, so the
        // opt-out is saved even though the dialog closes right after.
        AlarmClockReminderPrefs.setAlarmClockReminderEnabled(view.context, false)
        dismissDialog()
    }

    private fun dismissDialog() {
        dismiss()
    }
}
