/*
 * Hosts one reminder settings fragment picked by the "view" argument, under a toolbar that holds
 * an on/off switch and an action button shared by every fragment. extractArguments stores "view"
 * and "source". onCreate stops early when the reminders flag is off; otherwise it styles the bars,
 * shows the matching fragment and wires the switch and button to forward events to it.
 * findCurrentFragment maps the same view names to class names and looks the fragment up by that
 * tag. Permission prompts go into startFrame, and onResume shows the switch only with a network
 * connection and notification permission.
 */
package com.obvivio.basic.reminder.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import app.binding3.SettingsBarBinding
import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.R
import com.obvivio.basic.helpers.PermissionScreenHelper
import com.obvivio.basic.utils.UIUtils
import com.obvivio.permission.common.utils.PermissionScreenType
import app.util.ext.isNetworkConnected
import app.featureflags2.FeatureFlagPreferences
import checker.NotificationPermissionChecker
import permission.screens.PermissionScreenController
import app.permission2.PermissionScreenTracker
import app.reminder.food.AdvancedReminderFragment
import app.reminder.food.BaseReminderFragment
import app.reminder.food.FoodReminderFragment
import app.reminder.food.RenmeNexReminderFragment
import app.reminder.food.WaterReminderFragment
import app.reminder.food.WeightReminderFragment
import app.reminder.food.WorkoutReminderFragment

/**
 * Shows the reminder screen selected by the "view" argument.
 */
class ReminderViewsActivity : BindingActivity<SettingsBarBinding>(),
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, source: String?): Intent {
            return Intent(context, ReminderViewsActivity::class.java).apply {
                putExtra("source", source)
            }
        }
    }

    private var viewName: String? = null
    private var source: String? = null

    /**
     * Stays null until the first trackReminderToggle call, which records a baseline without
     * sending an event.
     */
    private var lastReminderOn: Boolean? = null
    private val reminderViewModel: PermissionScreenController by viewModels()
    private val preferencesViewModel: PermissionScreenTracker by viewModels()

    /**
     * Matching ignores case, so "Water_Reminder" resolves to WaterReminderFragment's class name.
     * An unrecognised name returns null, which makes switch and button events do nothing.
     */
    private fun findCurrentFragment(): BaseReminderFragment<*>? {
        val fragmentName = when {
            viewName.equals("food_reminder", true) -> {
                FoodReminderFragment::class.java.name
            }
            viewName.equals("workout_reminder", true) -> {
                WorkoutReminderFragment::class.java.name
            }
            viewName.equals("weight_reminder", true) -> {
                WeightReminderFragment::class.java.name
            }
            viewName.equals("walk_reminder", true) -> {
                AdvancedReminderFragment::class.java.name
            }
            viewName.equals("water_reminder", true) -> {
                WaterReminderFragment::class.java.name
            }
            viewName.equals("health_log_reminder", true) -> {
                RenmeNexReminderFragment::class.java.name
            }
            else -> {
                ""
            }
        }
        return if (fragmentName.isBlank()) {
            null
        } else {
            // The safe cast returns null if no fragment carries that tag or it is not a
            // BaseReminderFragment.
            supportFragmentManager.findFragmentByTag(fragmentName) as? BaseReminderFragment<*>
        }
    }

    /**
     * The names here must stay in step with findCurrentFragment. A view name added only here would
     * show a fragment that switch and button events never reach.
     */
    private fun showReminderFragment(fragmentName: String?) {
        if (fragmentName.isNullOrEmpty()) {
            return
        }

        // The source event is sent before the name is matched, so it also goes out for an
        // unrecognised view name.
        if (!source.isNullOrEmpty()) {
            CleverTapUtils2.sendEventWithExtra(
                "reminder",
                "source",
                source
            )
        }

        var fragment: BaseReminderFragment<*>? = null

        @StringRes var title: Int? = null

        when {
            fragmentName.equals("food_reminder", true) -> {
                title = R.string.foodReminderTitle
                fragment = FoodReminderFragment.newInstance()
            }
            fragmentName.equals("workout_reminder", true) -> {
                title = R.string.workoutReminderTitle
                fragment = WorkoutReminderFragment.newInstance()
            }
            fragmentName.equals("weight_reminder", true) -> {
                title = R.string.weightReminderTitle
                fragment = WeightReminderFragment.newInstance()
            }
            fragmentName.equals("walk_reminder", true) -> {
                title = R.string.walkReminderTitle
                fragment = AdvancedReminderFragment.create()
            }
            fragmentName.equals("water_reminder", true) -> {
                title = R.string.waterReminderTitle
                fragment = WaterReminderFragment.create()
            }
            fragmentName.equals("health_log_reminder", true) -> {
                title = R.string.renmeNexReminderTitle
                fragment = RenmeNexReminderFragment.newInstance()
            }
        }

        // For an unrecognised name both fragment and title stay null, so nothing is replaced and
        // the action bar title keeps its previous value.
        fragment?.let {
            FragmentUtils.replaceFragmentWithBackStack(
                supportFragmentManager,
                it,
                binding.endFrame.id,
                false
            )
        }

        title?.let { supportActionBar?.setTitle(it) }
    }

    override fun extractArguments(arguments: Bundle) {
        viewName = arguments.getString("view", null)
        source = arguments.getString("source", null)
    }

    /**
     * Setting isChecked to a new value fires onCheckedChanged, which forwards to the current
     * fragment's onReminderToggled; anything thrown along that path is logged rather than
     * rethrown.
     */
    fun setSwitchChecked(checked: Boolean) {
        try {
            binding.toggleSwitch.isChecked = checked
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    override fun inflateBinding(): SettingsBarBinding {
        return SettingsBarBinding.inflate(layoutInflater)
    }

    /**
     * Logs reminder on/off only when the value changes after the first one is recorded
     */
    fun trackReminderToggle(isReminderOn: Boolean, eventValue: String) {
        // Calls with true, true, false store true first, send nothing for the second, and send
        // "reminder_off" with eventValue for the third.
        if (lastReminderOn == null) {
            lastReminderOn = isReminderOn
            return
        } else if (lastReminderOn != isReminderOn) {
            // Sending event only when the value changed
            CleverTapUtils2.sendEventWithExtra(
                "reminder",
                if (isReminderOn) "reminder_on"
                else "reminder_off",
                eventValue
            )
        }
        lastReminderOn = isReminderOn
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super.onBackPressed, so it is reached even when the back press finishes
        // the activity.
        PermissionScreenHelper.skipGrantedPermissions(this, PermissionScreenType.BASIC_REMINDERS)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == binding.toggleSwitch) {
            findCurrentFragment()?.onReminderToggled(isChecked)
        }
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == binding.actionButton.id) {
            findCurrentFragment()?.finishWithSuccess()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is checked before any view setup, and the finish plus return keeps the rest of
        // onCreate from running. A failing toast is logged but does not stop finish.
        if (!FeatureFlagPreferences.instance.reminders) {
            try {
                Toast.makeText(this, R.string.remindersDisabledMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.recordException(e, true)
            }
            finish()
            return
        }

        when {
            // The two branches cover every SDK level, and both ask for dark status bar icons over
            // a light background.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                rootView.windowInsetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
                rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The icon is read after setDisplayHomeAsUpEnabled, which supplies the up icon; if it is
        // still null, nothing is tinted.
        binding.toolbar.navigationIcon?.let { navIcon ->
            binding.toolbar.navigationIcon = UIUtils.getDrawableWithColorFilterForRes(
                this,
                navIcon,
                R.color.navigationIconTint
            )
        }

        showReminderFragment(viewName)
        // The listeners are attached after the fragment is shown, so switch changes made before
        // this point are not forwarded.
        binding.toggleSwitch.setOnCheckedChangeListener(this)
        binding.actionButton.setOnClickListener(this)

        PermissionScreenHelper.observePermissionViewModels(
            owner = this,
            container = binding.startFrame,
            supportFragmentManager = supportFragmentManager,
            notificationViewModel = reminderViewModel,
            alarmViewModel = preferencesViewModel,
            permissionScreenType =  PermissionScreenType.BASIC_REMINDERS,
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // finish is called, but the superclass result is still returned for every item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only at creation, with the same container and view models
        // that onCreate passed to the observer.
        PermissionScreenHelper.showPermissionPrompt(
            context = this,
            supportFragmentManager = supportFragmentManager,
            container = binding.startFrame,
            notificationPermissionViewModel = reminderViewModel,
            alarmPermissionViewModel = preferencesViewModel,
            permissionScreenType =  PermissionScreenType.BASIC_REMINDERS,
        )

        (isNetworkConnected() && NotificationPermissionChecker.hasPermission(this)).let {
            // Visibility is recomputed on every resume, so the switch reappears once both the
            // network and the notification permission are available, and is removed from layout
            // otherwise.
            binding.toggleSwitch?.apply {
                visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
}
