/*
 * Re-applies the saved reminder when a settings screen has changed it. onCreate takes a snapshot
 * of the persisted reminder JSON, and the snapshot survives recreation through the saved-state
 * bundle. onStop first lets the subclass write its settings through saveSettings, then compares
 * the persisted JSON with the snapshot. Calls to the host go through type checks, so they do
 * nothing under any other host.
 */
package com.obvivio.basic.reminder.view.fragment

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.reminder.data.model.ReminderNotification
import com.obvivio.basic.reminder.data.persistance.ReminderPersistence
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.view.activity.ReminderSaveSuccessActivity
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity

abstract class ReminderBaseFragment<B : ViewBinding> : BaseViewBindingFragment<B>() {
    /**
     * Persisted reminder JSON as it stood when this fragment was first created;
     * sendReminderIfChanged compares against it, and it is carried across recreation.
     */
    private var reminderJson: String? = null

    /**
     * Only a ReminderViewsActivity host receives the call; under any other host, or when detached,
     * it is ignored.
     */
    fun setActivityEnabled(isChecked: Boolean) {
        if (activity is ReminderViewsActivity) {
            (activity as ReminderViewsActivity).setEnabledState(isChecked)
        }
    }

    /**
     * Maps a three-letter day code in any letter case to 0 for Sunday through 6 for Saturday;
     * "wed" gives 3, while any other text, such as "Wednesday", falls back to 0.
     */
    fun parseWeekDay(value: String): Int {
        return when {
            value.equals("SUN", ignoreCase = true) -> DAY_SUN
            value.equals("MON", ignoreCase = true) -> DAY_MON
            value.equals("TUE", ignoreCase = true) -> DAY_TUE
            value.equals("WED", ignoreCase = true) -> DAY_WED
            value.equals("THU", ignoreCase = true) -> DAY_THU
            value.equals("FRI", ignoreCase = true) -> DAY_FRI
            value.equals("SAT", ignoreCase = true) -> DAY_SAT
            else -> DAY_SUN
        }
    }

    fun openSaveSuccessAndFinish() {
        ReminderSaveSuccessActivity.launch(requireContext())
        activity?.finish()
    }

    /**
     * The comparison ignores letter case, so JSON that differs only in case counts as unchanged.
     */
    fun sendReminderIfChanged() {
        val reminderJsonString = ReminderPersistence.getInstance().reminderJson
        // No work happens when the persisted JSON is null or matches the snapshot; a null
        // snapshot counts as a change.
        if (reminderJsonString != null && !reminderJsonString.equals(reminderJson, ignoreCase = true)) {
            var reminderNotification: ReminderNotification? = null
            // Malformed JSON or a class-shape error is logged and leaves reminderNotification
            // null, so nothing is applied.
            try {
                reminderNotification = Gson().fromJson(
                        reminderJsonString,
                        ReminderNotification::class.java
                    )
            } catch (e: JsonSyntaxException) {
                ErrorLogger.log(e)
            } catch (e: IncompatibleClassChangeError) {
                ErrorLogger.log(e)
            }

            if (null != reminderNotification) {
                ReminderUtils.applyReminder(
                    requireContext(), reminderNotification, true
                )
            }
        }
    }

    fun notifyReminderState(
        isEnabled: Boolean,
        reminderType: String
    ) {
        if (activity !is ReminderViewsActivity) {
            return
        }
        (activity as ReminderViewsActivity).trackReminderState(isEnabled, reminderType)
    }

    /**
     * onCreate has already read the current persisted JSON. On recreation this replaces it with
     * the first snapshot, so edits persisted before the recreation still count as changes in
     * onStop.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            reminderJson = savedInstanceState.getString(KEY_REMINDER_JSON)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reminderJson = ReminderPersistence.getInstance().reminderJson
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_REMINDER_JSON, reminderJson)
    }

    /**
     * saveSettings runs before the comparison so that anything it persists is included. Its
     * failure is logged and does not skip sendReminderIfChanged or super.onStop.
     */
    override fun onStop() {
        try {
            saveSettings()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        sendReminderIfChanged()
        super.onStop()
    }

    abstract fun saveSettings()

    abstract fun applyEnabledState(enabled: Boolean)

    private companion object {
        private const val DAY_SUN = 0
        private const val DAY_MON = 1
        private const val DAY_TUE = 2
        private const val DAY_WED = 3
        private const val DAY_THU = 4
        private const val DAY_FRI = 5
        private const val DAY_SAT = 6
        private const val KEY_REMINDER_JSON = "reminder_json"
    }
}
