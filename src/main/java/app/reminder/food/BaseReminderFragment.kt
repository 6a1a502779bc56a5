package app.reminder.food

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.view.activity.ReminderSaveSuccessActivity
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity
import session.AppSession
import java.util.Calendar

/**
 * Base for reminder screens. It keeps the reminder JSON seen at creation and, on stop, syncs the
 * session config if it changed since then.
 */
abstract class BaseReminderFragment<B : ViewBinding> : BaseBindingFragment<B>() {

    private var reminderJson: String? = null

    /**
     * Called when the reminder toggle changes.
     */
    abstract fun onReminderToggled(isChecked: Boolean)

    /**
     * Persists the reminder changes; called from [onStop].
     */
    protected abstract fun saveReminder()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // A saved copy replaces the one read in onCreate. This keeps the first snapshot across
            // a recreation instead of the current session value.
            reminderJson = savedInstanceState.getString("reminder_json")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Snapshot used by onStop to spot changes made while the screen was open.
        reminderJson = AppSession.getInstance().reminderJson
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("reminder_json", reminderJson)
    }


    override fun onStop() {
        // Save runs first so its edits reach the session before the comparison below. Errors are
        // logged so that super.onStop still runs.
        try {
            saveReminder()
        } catch (exception: Exception) {
            CrashReporter.logException(exception)
        }
        // Sync the reminder config if it changed since this screen was created
        val json = AppSession.getInstance().reminderJson
        // No sync happens when the JSON is null or unchanged; the comparison ignores case, and a
        // null snapshot counts as a change.
        if (json != null && !json.equals(reminderJson, ignoreCase = true)) {
            val response = try {
                Gson().fromJson<ReminderWrapper>(
                    json,
                    ReminderWrapper::class.java
                )
            } catch (e: JsonSyntaxException) {
                CrashReporter.logException(e)
                null
            } catch (e: IncompatibleClassChangeError) {
                CrashReporter.logException(e)
                null
            }
            if (response != null) {
                ReminderUtils.saveAndSyncConfig(requireContext(), response, true)
            }
        }
        super.onStop()
    }

    /**
     * Helper method to get the index of the day of the week (Sunday = 0, Monday = 1, ..., Saturday = 6) based on the provided string.
     * @param str The three-letter day abbreviation.
     * @return The index of the day of the week.
     */
    fun dayOfWeekIndex(str: String): Int {
        // Unknown or mixed strings return 0, the same value as "SUN".
        var dayIndex = 0
        when {
            str.equals("SUN", ignoreCase = true) -> {
                // Calendar days start at SUNDAY = 1, so subtracting 1 gives indices 0 to 6.
                dayIndex = Calendar.SUNDAY - 1
            }

            str.equals("MON", ignoreCase = true) -> {
                dayIndex = Calendar.MONDAY - 1
            }

            str.equals("TUE", ignoreCase = true) -> {
                dayIndex = Calendar.TUESDAY - 1
            }

            str.equals("WED", ignoreCase = true) -> {
                dayIndex = Calendar.WEDNESDAY - 1
            }

            str.equals("THU", ignoreCase = true) -> {
                dayIndex = Calendar.THURSDAY - 1
            }

            str.equals("FRI", ignoreCase = true) -> {
                dayIndex = Calendar.FRIDAY - 1
            }

            str.equals("SAT", ignoreCase = true) -> {
                dayIndex = Calendar.SATURDAY - 1
            }
        }
        return dayIndex
    }

    fun finishWithSuccess() {
        ReminderSaveSuccessActivity.launch(requireContext())
        activity?.finish()
    }

    /**
     * Does nothing when the host is not a ReminderViewsActivity.
     */
    fun updateActivityToggle(isChecked: Boolean) {
        (activity as? ReminderViewsActivity)?.setSwitchChecked(isChecked)
    }

    fun notifyActivityChanged(isChecked: Boolean, type: String) {
        val activity = activity as? ReminderViewsActivity ?: return
        activity.trackReminderToggle(isChecked, type)
    }
}
