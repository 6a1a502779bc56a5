/*
 * Builds and shows a non-cancelable dialog with two radio buttons and two action buttons, and
 * reports the outcome through an optional GoalDialogListener. The listener is read only when a
 * button is pressed, so it can be set at any time before that. firstButton dismisses the dialog
 * and calls onDismissed. secondButton dismisses it, passes whether secondRadioButton is checked to
 * onGoalUpdate, and sends an analytics event.
 */
package com.obvivio.basic.onboarding.views

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import app.binding3.RadioOptionsBinding

class WeightGoalDialog(private val context: Context) {

    private var listener: GoalDialogListener? = null
    private var dialog: AlertDialog? = null

    fun setListener(listener: GoalDialogListener?): WeightGoalDialog {
        this.listener = listener
        return this
    }

    fun createDialog(): AlertDialog {
        val binding = RadioOptionsBinding.inflate(LayoutInflater.from(context))

        binding.secondRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (!binding.secondRadioButton.isPressed) return@setOnCheckedChangeListener
            binding.firstRadioButton.isChecked = !isChecked
        }
        binding.firstRadioButton.setOnCheckedChangeListener { _, isChecked ->
            if (!binding.firstRadioButton.isPressed) return@setOnCheckedChangeListener
            binding.secondRadioButton.isChecked = !isChecked
        }

        binding.firstButton.setOnClickListener {
            dismissAndNotifyCancel()
        }
        binding.secondButton.setOnClickListener {
            dismissAndReport(shouldReset = binding.secondRadioButton.isChecked)
        }

        val dialogInstance = AlertDialog.Builder(context).create()
        dialogInstance.setView(binding.root)
        // With cancel disabled, back press and outside taps do nothing, and the cancel listener
        // runs only if cancel() is called directly.
        dialogInstance.setCancelable(false)
        dialogInstance.setCanceledOnTouchOutside(false)
        dialogInstance.setOnCancelListener {
            dismissAndNotifyCancel()
        }
        dialogInstance.show()
        dialog = dialogInstance
        return dialogInstance
    }

    private fun dismissAndReport(shouldReset: Boolean) {
        dismissDialog()
        // The listener is told before the event is sent; shouldReset true picks the reset event
        // name and false picks the update one.
        listener?.onGoalUpdate(shouldReset)
        CleverTapUtils2.sendEventWithExtra(
            "weight_track_new", "user_actions",
            if (shouldReset) "reset_goal_from_final_pop_up" else "update_goal_from_final_pop_up"
        )
    }

    private fun dismissAndNotifyCancel() {
        dismissDialog()
        listener?.onDismissed()
    }

    private fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (ex: Throwable) {
            CrashReporter.logException(ex)
        }
    }

    interface GoalDialogListener {
        fun onGoalUpdate(shouldUpdateGoal: Boolean)
        fun onDismissed()
    }
}
