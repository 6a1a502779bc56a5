/*
 * Shows a one-line summary for one reminder type, chosen by the reminder_type argument, and opens
 * the matching details screen when tapped. Each time the fragment starts, it registers on the
 * event bus and reloads the stored config. While it is started, any ReminderNotificationEvent,
 * such as the one AdvancedReminderFragment posts on save, triggers another reload. showReminder
 * picks the schedule for the type and shows either a formatted description with a check mark or
 * the off state.
 */
package app.reminder.food

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.binding3.GuidelineImageBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.utils.ReminderDescriptions
import com.obvivio.basic.reminder.data.utils.ReminderTextFormatter
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import org.greenrobot.eventbus.Subscribe
import com.obvivio.basic.events.ReminderNotificationEvent
import org.greenrobot.eventbus.ThreadMode

/**
 * Simple fragment showing a single reminder row.
 * Displays reminder type and status.
 */
class ReminderFragment : BaseBindingFragment<GuidelineImageBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(reminderType: String, shouldHideShadow: Boolean): ReminderFragment {
            // readArguments reads the values back under the same keys; a missing type falls back
            // to "food_reminder" there.
            return ReminderFragment().apply {
                arguments = bundleOf("reminder_type" to reminderType, "should_hide_shadow" to shouldHideShadow)
            }
        }
    }

    private var reminderNotification: ReminderWrapper? = null
    /**
     * Default type when the argument is absent. Any type outside the five handled strings leaves
     * the row untouched in showReminder.
     */
    private var reminderType: String = "food_reminder"

    private var shouldHideShadow: Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GuidelineImageBinding {
        return GuidelineImageBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        reminderType = extras.getString("reminder_type") ?: "food_reminder"
        shouldHideShadow = extras.getBoolean("should_hide_shadow", false)
    }

    override fun initViews() {
        // Both shadow views follow the flag together; each branch sets them explicitly instead of
        // relying on layout defaults.
        if (shouldHideShadow) {
            binding.vwShadowUp.isVisible = false
            binding.vwShadowDown.isVisible = false
        } else {
            binding.vwShadowUp.isVisible = true
            binding.vwShadowDown.isVisible = true
        }

        // initViews does not call showReminder; the row texts are filled only through
        // refreshReminder.
        reminderNotification = ReminderUtils.getOrCreateReminderConfig(activity)
        binding.container.setOnClickListener(::openDetails)
    }

    private fun openDetails(view: View?) {
        // Does nothing while there is no activity. For the five known types the "view" extra
        // repeats the type; any other type opens the details screen without it. Only the weight
        // type also records a tracking action.
        activity?.let { curActivity ->
            val reminderIntent = ReminderViewsActivity.createIntent(curActivity, "details")
            when (reminderType) {
                "water_reminder" -> reminderIntent.putExtra("view", "water_reminder")
                "food_reminder" -> reminderIntent.putExtra("view", "food_reminder")
                "walk_reminder" -> reminderIntent.putExtra("view", "walk_reminder")
                "workout_reminder" -> reminderIntent.putExtra("view", "workout_reminder")
                "weight_reminder" -> {
                    WeightTrackerUtils.trackWeightAction("weight_reminder")
                    reminderIntent.putExtra("view", "weight_reminder")
                }
            }
            startActivity(reminderIntent)
        }
    }

    /**
     * Event bus callback for reminder updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reminderNotificationEvent: ReminderNotificationEvent) {
        // The event's contents are not read; any such event reloads the whole config from storage.
        // MAIN thread mode delivers the event on the UI thread, so the binding can be updated
        // directly.
        refreshReminder()
    }

    private fun refreshReminder() {
        reminderNotification = ReminderUtils.getOrCreateReminderConfig(activity)
        // The let skips display when getOrCreateReminderConfig gives null, so the row keeps its
        // previous texts.
        reminderNotification?.let(::showReminder)
    }

    /**
     * Display reminder data based on type.
     * Uses binding to set text and icons.
     */
    private fun showReminder(reminderNotification: ReminderWrapper) {
        // Each branch sets the title and icon background unconditionally, then checks only the
        // schedule's status: true gives a check mark and description, while false or a missing
        // schedule shows the off state.
        when (reminderType) {
            "water_reminder" -> {
                binding.firstText.setText(getString(R.string.water_reminder))
                binding.rightIcon.setBackgroundResource(R.drawable.bg_water_reminder)

                val waterSchedule = reminderNotification.reminder?.waterSchedule
                if (waterSchedule?.status == true) {
                    binding.rightIcon.setImageResource(R.drawable.reminder_check_mark)
                    // Water formats the whole notification; food uses the ReminderDescriptions
                    // summary and the others format their own schedule.
                    binding.secondText.text = ReminderTextFormatter.getNotificationText(requireContext(), reminderNotification)
                } else {
                    showEmptyState()
                }
            }

            "food_reminder" -> {
                binding.firstText.setText(getString(R.string.food_reminder))
                binding.rightIcon.setBackgroundResource(R.drawable.bg_food_reminder)

                val foodSchedule = reminderNotification.reminder?.foodSchedule
                if (foodSchedule?.status == true) {
                    binding.rightIcon.setImageResource(R.drawable.reminder_check_mark)
                    binding.secondText.setText(ReminderDescriptions.getFoodReminderDescription(requireContext(), reminderNotification))
                } else {
                    showEmptyState()
                }
            }

            "walk_reminder" -> {
                binding.firstText.setText(getString(R.string.walk_reminders))
                binding.rightIcon.setBackgroundResource(R.drawable.bg_walk_reminder)

                val walkSchedule = reminderNotification.reminder?.walkSchedule
                // This is the walkSchedule status that AdvancedReminderFragment writes as
                // settings.status when it saves.
                if (walkSchedule?.status == true) {
                    binding.secondText.setText(ReminderTextFormatter.getReminderTimeText(requireContext(), walkSchedule))
                    binding.rightIcon.setImageResource(R.drawable.reminder_check_mark)
                } else {
                    showEmptyState()
                }
            }

            "workout_reminder" -> {
                binding.firstText.setText(getString(R.string.workout_reminders))
                binding.rightIcon.setBackgroundResource(R.drawable.bg_workout_reminder)

                val workoutSchedule = reminderNotification.reminder?.workoutSchedule
                if (workoutSchedule?.status == true) {
                    binding.rightIcon.setImageResource(R.drawable.reminder_check_mark)
                    binding.secondText.setText(ReminderTextFormatter.getReminderTimeText(requireContext(), workoutSchedule))
                } else {
                    showEmptyState()
                }
            }

            "weight_reminder" -> {
                binding.firstText.setText(getString(R.string.weigh_in_reminders))
                binding.rightIcon.setBackgroundResource(R.drawable.bg_weight_reminder)

                val weightSchedule = reminderNotification.reminder?.weightSchedule
                if (weightSchedule?.status == true) {
                    // Weight uses its own formatter instead of the shared getReminderTimeText used
                    // for walk and workout.
                    binding.secondText.setText(ReminderTextFormatter.getWeightReminderText(requireContext(), weightSchedule))
                    binding.rightIcon.setImageResource(R.drawable.reminder_check_mark)
                } else {
                    showEmptyState()
                }
            }
        }
    }

    private fun showEmptyState() {
        // Only the image and the second line change; the title and the type-specific background
        // set by the caller stay.
        binding.rightIcon.setImageResource(R.drawable.ic_reminder_off)
        binding.secondText.setText(getString(R.string.reminder_off))
    }

    override fun onStart() {
        super.onStart()
        // Events arrive only between onStart and onStop, so this refresh picks up changes saved
        // while the fragment was stopped.
        EventBusHelper.register(this)
        refreshReminder()
    }

    override fun onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart.
        EventBusHelper.unregister(this)
        super.onStop()
    }
}
