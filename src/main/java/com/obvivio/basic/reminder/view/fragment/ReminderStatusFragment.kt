/*
 * Shows a one-line status card for one reminder kind, chosen by the reminder_type argument, and
 * opens the reminder details screen from its edit button. createInstance packs the kind and a
 * shadow flag into the arguments, and onArgumentsReceived reads them back. initViews then applies
 * the shadow flag and wires the button. Each onStart re-reads the saved reminder and redraws, and
 * while the fragment is started a ReminderNotificationEvent from the event bus triggers the same
 * refresh. The redraw takes the branch for the kind: it shows the schedule text and active icon
 * when that kind's schedule is on, and the default status otherwise.
 */
package com.obvivio.basic.reminder.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.basic.R
import com.obvivio.basic.databinding.ReminderStatusBinding
import com.obvivio.basic.events.ReminderNotificationEvent
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.utils.ReminderTextFormatter
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.view.activity.ReminderViewsActivity
import com.obvivio.basic.weight_tracker.domain.WeightLogUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReminderStatusFragment : BaseViewBindingFragment<ReminderStatusBinding>() {

    /**
     * Selects the branch in both showReminderStatus and openReminderDetails. A value that matches
     * none of the five kinds leaves the card as it is and opens details with no view extra.
     */
    private var reminderType: String = "food_reminder"
    private var shouldHideShadow = false
    private var notification: ReminderWrapper? = null

    override fun onArgumentsReceived(extras: Bundle) {
        // A missing or null string falls back to the food kind.
        reminderType = extras.getString("reminder_type") ?: "food_reminder"
        shouldHideShadow = extras.getBoolean("should_hide_shadow", false)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        root: ViewGroup?
    ): ReminderStatusBinding {
        return ReminderStatusBinding.inflate(inflater, root, false)
    }

    override fun initViews() {
        // Each branch sets both shadow views, so the result depends only on the argument and not
        // on the layout's initial visibility.
        if (shouldHideShadow) {
            binding.vwShadowUp.visibility = View.GONE
            binding.vwShadowDown.visibility = View.GONE
        } else {
            binding.vwShadowUp.visibility = View.VISIBLE
            binding.vwShadowDown.visibility = View.VISIBLE
        }
        // This value is replaced by refreshReminder on every onStart.
        notification = ReminderUtils.getSavedReminder()

        binding.btnEdit.setOnClickListener {
            openReminderDetails(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so events arrive only while the fragment is started.
        // The immediate refresh covers changes saved while it was stopped.
        EventBusUtils.register(this)
        refreshReminder()
    }

    /**
     * Re-reads storage on every call rather than reusing the cached field, so it reflects saves
     * made elsewhere.
     */
    fun refreshReminder() {
        // With no stored notification the views are reset to the default status.
        notification = ReminderUtils.getSavedReminder()
        if (null != notification) {
            showReminderStatus(notification!!)
        } else {
            showDefaultStatus()
        }
    }

    override fun onStop() {
        EventBusUtils.unregister(this)
        super.onStop()
    }

    /**
     * Resets only the status icon and text. The title and background set by showReminderStatus
     * stay, so a card whose schedule is off still shows which kind it is for.
     */
    fun showDefaultStatus() {
        binding.imgReminder.setImageResource(R.drawable.ic_info_active)
        binding.txtStatusReminder.text = getString(R.string.reminder_status_default)
    }

    /**
     * MAIN delivery runs the refresh on the UI thread, where the view updates must happen. The
     * event's contents are ignored and storage is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reminderNotificationEvent: ReminderNotificationEvent) {
        refreshReminder()
    }

    private fun openReminderDetails(view: View) {
        // activity?.run skips the click when no activity is attached, so no intent is built
        // without a context.
        activity?.run {
            val intent = ReminderViewsActivity.createIntent(this, "details")
            // Each known kind is copied into the view extra, and every kind opens the target in
            // details mode.
            when (reminderType) {
                "food_reminder" -> {
                    intent.putExtra("view", "food_reminder")
                }

                "water_reminder" -> {
                    intent.putExtra("view", "water_reminder")
                }

                "workout_reminder" -> {
                    intent.putExtra("view", "workout_reminder")
                }

                "walk_reminder" -> {
                    intent.putExtra("view", "walk_reminder")
                }

                "weight_reminder" -> {
                    // Only the weight kind sends a tracking event before the screen opens.
                    WeightLogUtils.sendTrackNewEvent("weight_reminder")
                    intent.putExtra("view", "weight_reminder")
                }
            }
            this@ReminderStatusFragment.startActivity(intent)
        }
    }

    /**
     * Each branch first sets the kind's title and its illustration as the background, then places
     * the status icon on top as the image.
     */
    fun showReminderStatus(objReminderNotification: ReminderWrapper) {
        when (reminderType) {
            "food_reminder" -> {
                binding.txtMealName.text = getString(R.string.food_reminder_title)
                binding.imgReminder.setBackgroundResource(R.drawable.quick_notification_food)

                // The reminder counts as active only when the wrapper has a reminder, that
                // reminder has a food schedule, and the schedule's status is true. Any missing
                // link falls back to showDefaultStatus instead of throwing.
                if (null != objReminderNotification.reminder &&
                    null != objReminderNotification.reminder!!.foodSchedule &&
                    objReminderNotification.reminder!!.foodSchedule!!.status
                ) {
                    binding.imgReminder.setImageResource(R.drawable.ic_active)
                    binding.txtStatusReminder.text =
                        ReminderTextFormatter.getFoodReminderText(
                            requireContext(),
                            objReminderNotification.reminder!!.foodSchedule
                        )
                } else {
                    showDefaultStatus()
                }
            }

            "water_reminder" -> {
                binding.txtMealName.text = getString(R.string.water_reminder_title)
                binding.imgReminder.setBackgroundResource(R.drawable.quick_notification_water)

                if (null != objReminderNotification.reminder &&
                    null != objReminderNotification.reminder!!.waterSchedule &&
                    objReminderNotification.reminder!!.waterSchedule!!.status
                ) {
                    binding.imgReminder.setImageResource(R.drawable.ic_active)
                                        binding.txtStatusReminder.text =
                        ReminderTextFormatter.getWaterReminderText(
                            requireContext(),
                            objReminderNotification.reminder!!.waterSchedule
                        )
                } else {
                    showDefaultStatus()
                }
            }

            "workout_reminder" -> {
                binding.txtMealName.text = getString(R.string.workout_reminder_title)
                binding.imgReminder.setBackgroundResource(R.drawable.quick_notification_workout)

                if (null != objReminderNotification.reminder &&
                    null != objReminderNotification.reminder!!.workoutSchedule &&
                    objReminderNotification.reminder!!.workoutSchedule!!.status
                ) {
                    binding.imgReminder.setImageResource(R.drawable.ic_active)
                    // Workout and walk share the generic time formatter, while food, water and
                    // weight each have their own text builder.
                    binding.txtStatusReminder.text =
                        ReminderTextFormatter.getReminderTimeText(
                            requireContext(),
                            objReminderNotification.reminder!!.workoutSchedule
                        )
                } else {
                    showDefaultStatus()
                }
            }

            "walk_reminder" -> {
                binding.txtMealName.text = getString(R.string.walk_reminder_title)
                binding.imgReminder.setBackgroundResource(R.drawable.quick_notification_steps)

                if (null != objReminderNotification.reminder &&
                    null != objReminderNotification.reminder!!.walkSchedule &&
                    objReminderNotification.reminder!!.walkSchedule!!.status
                ) {
                    // Here the text is set before the icon, the reverse of the food, water and
                    // workout branches; both orders end in the same state.
                    binding.txtStatusReminder.text =
                        ReminderTextFormatter.getReminderTimeText(
                            requireContext(),
                            objReminderNotification.reminder!!.walkSchedule
                        )
                    binding.imgReminder.setImageResource(R.drawable.ic_active)
                } else {
                    showDefaultStatus()
                }
            }

            "weight_reminder" -> {
                binding.txtMealName.text = getString(R.string.weight_reminder_title)
                binding.imgReminder.setBackgroundResource(R.drawable.quick_notification_weight)

                if (null != objReminderNotification.reminder &&
                    null != objReminderNotification.reminder!!.weightSchedule &&
                    objReminderNotification.reminder!!.weightSchedule!!.status
                ) {
                    binding.txtStatusReminder.text =
                        ReminderTextFormatter.getWeightReminderText(
                            requireContext(),
                            objReminderNotification.reminder!!.weightSchedule
                        )
                    binding.imgReminder.setImageResource(R.drawable.ic_active)
                } else {
                    showDefaultStatus()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun createInstance(reminderType: String, shouldHideShadow: Boolean): ReminderStatusFragment {
            val fragment = ReminderStatusFragment()
            val args = Bundle()
            args.putString("reminder_type", reminderType)
            args.putBoolean("should_hide_shadow", shouldHideShadow)
            fragment.arguments = args
            return fragment
        }
    }
}
