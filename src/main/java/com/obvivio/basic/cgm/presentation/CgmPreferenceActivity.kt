/*
 * Lets the user view and edit five daily times (wake-up, breakfast, lunch, dinner and sleep),
 * which are read from and written back through cgmViewModel. Each row opens a time picker. Its
 * listener stores the picked time and sets prefChangedOrConfirmed. When the screen closes, that
 * flag decides whether reminders are cancelled, settings saved and alarms rescheduled. In
 * onboarding, the save button first walks the user through the alarm and then the notification
 * permission sheets, whose dismiss callbacks lead back to finish(). The flag is kept in the saved
 * instance state so a pending change survives recreation.
 */
package com.obvivio.basic.cgm.presentation

import alarmcheck.AlarmPermissionChecker
import app.permission2.PermissionScreenTracker
import alarmsheet.AlarmChannelHelper
import analytics.Analytics as AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TimePicker
import androidx.activity.viewModels
import app.binding3.LabelPairBinding
import app.binding3.ResultPanelBinding
import app.cgm.repo.CgmReminderAlarm
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.CGMViewModel
import com.obvivio.basic.helpers.PermissionScreenHelper
import com.obvivio.basic.utils.AppUtils
import com.obvivio.permission.alarm.presentation.fragment.AlarmPermissionBottomSheetFragment
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import app.tracking.FlowEventLogger
import checker.NotificationPermissionChecker
import permission.screens.PermissionScreenController
import notification.flow.NotificationPermissionHelper
import org.koin.core.context.GlobalContext
import app.prefs.AppPreferences as CgmReminderRepository
import java.util.Calendar

/**
 * Activity to show the CGM preference
 */
class CgmPreferenceActivity : ViewBindingFragment<ResultPanelBinding>(),
        NotificationPermissionBottomSheetFragment.DismissListener,
        AlarmPermissionBottomSheetFragment.DismissListener {
    /**
     * Set from the "is_onboarding" argument. It switches the title and footer texts, stops
     * onResume from showing the permission prompt, and makes the save button request missing
     * permissions before closing.
     */
    private var isOnboarding = false
    private val cgmViewModel: CGMViewModel by viewModels()
    /**
     * Set by any picked time and by the save button. finish() reschedules alarms only when it is
     * true, so closing without changes leaves alarms untouched.
     */
    private var prefChangedOrConfirmed = false

    /**
     * Passed to the notification permission sheet and, together with permissionViewModel, to
     * PermissionScreenHelper.
     */
    private val reminderViewModel by viewModels<PermissionScreenController>()
    /**
     * Passed to the alarm permission sheet and to PermissionScreenHelper.
     */
    private val permissionViewModel by viewModels<PermissionScreenTracker>()


    override fun inflateBinding(): ResultPanelBinding = ResultPanelBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // Falls back to false when the key is absent, so a plain launch uses the non-onboarding
        // layout.
        isOnboarding = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_onboarding", false)
    }

    override fun finish() {
        // Existing reminders are cancelled before the settings are saved and alarms are set again
        // with forced = true. This makes the new times replace the old schedule rather than adding
        // to it.
        if (prefChangedOrConfirmed) {
            cgmViewModel.cancelReminders()
            AppUtils.saveAppSettingsData()

            CgmReminderAlarm.checkAndSetAlarms(
                cgmPreference = GlobalContext.get().get<CgmReminderRepository>(),
                forced = true
            )
        }
        super.finish()
    }


    /**
     * Each time this dismissal fires while notifications are still off, the notification sheet is
     * shown again. The screen only closes once that permission is granted.
     */
    override fun onSheetDismissed2() {
        if (!NotificationPermissionChecker.isEnabled(this)) {
            showNotificationPermissionSheet()
            return
        }

        finish()
    }


    /**
     * Closes straight away; finish() still reschedules if a time was changed or save was pressed.
     */
    override fun onSheetDismissed() {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling for the CGM_REMINDER screen type.
        PermissionScreenHelper.skipGrantedPermissions(this, PermissionScreenType.CGM_REMINDER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With alerts disabled, the screen logs the onboarding flag and closes before any rows are
        // bound. prefChangedOrConfirmed is still false here, so finish() does not touch alarms.
        if (!cgmViewModel.isAlertEnabled()) {
            FlowEventLogger.logCgmNotEnabled(CgmPreferenceActivity::class.java.simpleName, "iob: $isOnboarding")
            finish()
            return
        }

        AnalyticsTracker.trackEvent("notifications")

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            elevation = 0f
            // The title is empty when both the alarm and notification permissions are granted;
            // otherwise it shows the cgm string.
            title = if (AlarmPermissionChecker.isEnabled(this@CgmPreferenceActivity) && NotificationPermissionChecker.isEnabled(this@CgmPreferenceActivity)) {
                ""
            } else {
                getString(R.string.cgm)
            }
        }

        savedInstanceState?.let {
            // Restores the flag so that a change made before recreation still triggers
            // rescheduling in finish().
            prefChangedOrConfirmed = savedInstanceState.getBoolean("is_pref_changed_or_confirmed", false)
        }

        // Onboarding shows a title built from the sensor display name and uses a different footer
        // text than the settings path.
        if (isOnboarding) {
            binding.apply {
                titleText.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.continuous_glucose_monitor, cgmViewModel.getSensorDisplayName())
                }
                footerText.setText(R.string.pause_glucose_spike_montrack)
            }

        } else {
            binding.apply {
                titleText.visibility = View.GONE
                footerText.setText(R.string.pause_glucose_spike)
            }
        }


        binding.apply {
            // Row bindings do not follow label order: rowFive is wake-up, rowOne breakfast,
            // rowThree lunch, rowTwo dinner and rowFour sleep.
            rowFive.apply {
                label.setText(R.string.wakeup)
            }

            rowOne.apply {
                label.setText(R.string.breakfast)
            }

            rowThree.apply {
                label.setText(R.string.lunch)
            }

            rowTwo.apply {
                label.setText(R.string.dinner)
            }

            rowFour.apply {
                label.setText(R.string.sleep)
            }


            rowFive.apply {
                // The stored value is formatted for display and turned into a Calendar once, here.
                // The click listener captures that Calendar, so the picker is seeded with the time
                // loaded at creation, not with a time picked later.
                val totalMinute = cgmViewModel.getWakeUpTime()
                value.text = DateUtils2.getTimeFormattedStringAMPM(totalMinute)
                val calendar = DateUtils2.convertTotalMinuteToCalendar(totalMinute)
                root.setOnClickListener {
                    showFirstTimePicker(this, calendar, this@CgmPreferenceActivity, it)
                }
            }

            rowOne.apply {
                val totalMinute = cgmViewModel.getBreakfastTime()
                value.text = DateUtils2.getTimeFormattedStringAMPM(totalMinute)
                val calendar = DateUtils2.convertTotalMinuteToCalendar(totalMinute)
                root.setOnClickListener {
                    showSecondTimePicker(this, calendar, this@CgmPreferenceActivity, it)
                }
            }

            rowThree.apply {
                val totalMinute = cgmViewModel.getLunchTime()
                value.text = DateUtils2.getTimeFormattedStringAMPM(totalMinute)
                val calendar = DateUtils2.convertTotalMinuteToCalendar(totalMinute)
                root.setOnClickListener {
                    showThirdTimePicker(this, calendar, this@CgmPreferenceActivity, it)
                }
            }

            rowTwo.apply {
                val totalMinute = cgmViewModel.getDinnerTime()
                value.text = DateUtils2.getTimeFormattedStringAMPM(totalMinute)
                val calendar = DateUtils2.convertTotalMinuteToCalendar(totalMinute)
                root.setOnClickListener {
                    showFourthTimePicker(this, calendar, this@CgmPreferenceActivity, it)
                }
            }

            rowFour.apply {
                val totalMinute = cgmViewModel.getSleepTime()
                value.text = DateUtils2.getTimeFormattedStringAMPM(totalMinute)
                val calendar = DateUtils2.convertTotalMinuteToCalendar(totalMinute)
                root.setOnClickListener {
                    showFifthTimePicker(this, calendar, this@CgmPreferenceActivity, it)
                }
            }

            actionButton.setOnClickListener {
                // Save goes through onSaveClicked, which marks the flag and either closes or asks
                // for permissions first.
                onSaveClicked(this@CgmPreferenceActivity, it)
            }
        }

        // Hands both permission view models to the helper so permission screens for CGM_REMINDER
        // can be shown inside contentFrame.
        PermissionScreenHelper.observePermissionViewModels(
            this,
            binding.contentFrame,
            supportFragmentManager,
            reminderViewModel,
            permissionViewModel,
            PermissionScreenType.CGM_REMINDER
        )

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Only the non-onboarding path shows the permission prompt, and it does so on every
        // resume. Onboarding instead asks through the sheets after save.
        if (!isOnboarding) {
            PermissionScreenHelper.showPermissionPrompt(
                this,
                supportFragmentManager,
                binding.contentFrame,
                reminderViewModel,
                permissionViewModel,
                PermissionScreenType.CGM_REMINDER
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onCreate reads back.
        outState.putBoolean("is_pref_changed_or_confirmed", prefChangedOrConfirmed)
    }

    /**
     * Marks the activity as changed, then stores the picked hour and minute, converted by
     * getTimeInMinutes, as the wake-up time. It keeps a reference to the activity to reach its
     * private state.
     */
    private class FirstTimeSetListener(private val activity: CgmPreferenceActivity, context: Context) : TimePickerHelper(context) {
        override fun onTimeChanged(view: TimePicker, h: Int, m: Int) {
            activity.prefChangedOrConfirmed = true
            activity.cgmViewModel.setWakeUpTime(DateUtils2.getTimeInMinutes(h, m))
        }
    }

    /**
     * Same pattern as the wake-up listener, writing the breakfast time.
     */
    private class SecondTimeSetListener(private val activity: CgmPreferenceActivity, context: Context) : TimePickerHelper(context) {
        override fun onTimeChanged(view: TimePicker, h: Int, m: Int) {
            activity.prefChangedOrConfirmed = true
            activity.cgmViewModel.setBreakfastTime(DateUtils2.getTimeInMinutes(h, m))
        }
    }

    /**
     * Same pattern, writing the lunch time.
     */
    private class ThirdTimeSetListener(private val activity: CgmPreferenceActivity, context: Context) : TimePickerHelper(context) {
        override fun onTimeChanged(view: TimePicker, h: Int, m: Int) {
            activity.prefChangedOrConfirmed = true
            activity.cgmViewModel.setLunchTime(DateUtils2.getTimeInMinutes(h, m))
        }
    }

    /**
     * Same pattern, writing the dinner time.
     */
    private class FourthTimeSetListener(private val activity: CgmPreferenceActivity, context: Context) : TimePickerHelper(context) {
        override fun onTimeChanged(view: TimePicker, h: Int, m: Int) {
            activity.prefChangedOrConfirmed = true
            activity.cgmViewModel.setDinnerTime(DateUtils2.getTimeInMinutes(h, m))
        }
    }

    /**
     * Same pattern, writing the sleep time.
     */
    private class FifthTimeSetListener(private val activity: CgmPreferenceActivity, context: Context) : TimePickerHelper(context) {
        override fun onTimeChanged(view: TimePicker, h: Int, m: Int) {
            activity.prefChangedOrConfirmed = true
            activity.cgmViewModel.setSleepTime(DateUtils2.getTimeInMinutes(h, m))
        }
    }

    /**
     * Shows the first missing permission sheet during onboarding; returns true if one was shown.
     */
    private fun requestMissingPermissions(): Boolean {
        // Alarm permission is checked before notification permission, and each call shows at most
        // one sheet. The notification sheet therefore appears only once alarms are enabled.
        if (!AlarmPermissionChecker.isEnabled(this)) {
            showAlarmPermissionSheet()
            return true
        }

        if (!NotificationPermissionChecker.isEnabled(this)) {
            showNotificationPermissionSheet()
            return true
        }

        return false
    }

    private fun onSaveClicked(activity: CgmPreferenceActivity, v: View) {
        // The flag is set before any permission check. That way, when a sheet's dismiss callback
        // later calls finish(), the reminders are still rescheduled.
        activity.prefChangedOrConfirmed = true
        if (activity.isOnboarding) {
            // When a sheet was shown, closing is left to that sheet's dismiss callback.
            if (activity.requestMissingPermissions()) return
        }
        activity.finish()
    }

    private fun showFirstTimePicker(row: LabelPairBinding, cal: Calendar, activity: CgmPreferenceActivity, v: View) {
        // The row's value view is handed to the picker together with the starting Calendar; the
        // clicked view only supplies the Context.
        FirstTimeSetListener(activity, v.context).showTimePickerForView(row.value, cal)
    }

    private fun showSecondTimePicker(row: LabelPairBinding, cal: Calendar, activity: CgmPreferenceActivity, v: View) {
        SecondTimeSetListener(activity, v.context).showTimePickerForView(row.value, cal)
    }

    private fun showThirdTimePicker(row: LabelPairBinding, cal: Calendar, activity: CgmPreferenceActivity, v: View) {
        ThirdTimeSetListener(activity, v.context).showTimePickerForView(row.value, cal)
    }

    private fun showFourthTimePicker(row: LabelPairBinding, cal: Calendar, activity: CgmPreferenceActivity, v: View) {
        FourthTimeSetListener(activity, v.context).showTimePickerForView(row.value, cal)
    }

    private fun showFifthTimePicker(row: LabelPairBinding, cal: Calendar, activity: CgmPreferenceActivity, v: View) {
        FifthTimeSetListener(activity, v.context).showTimePickerForView(row.value, cal)
    }

    private fun showAlarmPermissionSheet() {
        // Uses the onboarding screen type and permissionViewModel, with this activity as the
        // dismiss listener.
        AlarmChannelHelper.showBottomSheet(
            supportFragmentManager,
            permissionViewModel,
            PermissionScreenType.CGM_REMINDER_OB,
            this
        )
    }

    private fun showNotificationPermissionSheet() {
        // Uses the onboarding screen type and reminderViewModel, with this activity as the dismiss
        // listener.
        NotificationPermissionHelper.showBottomSheet(
            supportFragmentManager,
            reminderViewModel,
            PermissionScreenType.CGM_REMINDER_OB,
            this
        )
    }


    companion object {
        /**
         * Method to start activity
         *
         * @param context       [Context]
         * @param isOnboarding boolean if called from onboarding
         */
        fun start(context: Context, isOnboarding: Boolean = false) {
            val intent = Intent(context, CgmPreferenceActivity::class.java).apply {
                // Uses the same "is_onboarding" key that extractArguments reads.
                putExtra("is_onboarding", isOnboarding)
            }
            context.startActivity(intent)
        }
    }


}
