/*
 * Hosts a reminder recurrence editor chosen by the reminder type in the launch intent, and hands
 * the edited recurrence back to the caller. createIntent packs the message id, the type and
 * optional recurrence details, and extractArguments reads them back into fields before onCreate
 * builds the screen. onCreate places the diet or workout fragment in the first container and wires
 * the action button. The permission helper observes both view models and shows a reminders
 * permission screen in the second container, which is checked again on every resume.
 */
package com.obvivio.basic.assistant.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.R
import com.obvivio.basic.helpers.PermissionScreenHelper
import com.obvivio.basic.reminder_v2.ReminderRecurrence
import com.obvivio.basic.reminder_v2.models.RecurrenceDetails
import com.obvivio.permission.common.utils.PermissionScreenType
import app.binding3.CoordinatorBinding3
import permission.screens.PermissionScreenController
import app.permission2.PermissionScreenTracker
import app.recurrence.MealReminderFragment
import app.recurrence.ReminderRecurrenceFragment

class AssistantReminderSettingsActivity : ViewBindingFragment<CoordinatorBinding3>() {

    companion object {
        private const val INTENT_EXTRA_MESSAGE_ID = "message_id"
        private const val INTENT_EXTRA_TYPE = "type"
        private const val INTENT_EXTRA_RECURRENCE_DETAIL = "recurrence_detail"

        /**
         * Builds the launch intent with the same keys that extractArguments reads and the result
         * intent reuses, so the message id and recurrence details travel under identical names.
         */
        fun createIntent(
            context: Context,
            messageId: String,
            type: String,
            recurrenceDetail: RecurrenceDetails?
        ): Intent {
            return Intent(context, AssistantReminderSettingsActivity::class.java).apply {
                putExtra(INTENT_EXTRA_MESSAGE_ID, messageId)
                putExtra(INTENT_EXTRA_TYPE, type)
                putExtra(INTENT_EXTRA_RECURRENCE_DETAIL, recurrenceDetail)
            }
        }
    }

    /**
     * Empty until extractArguments runs, then echoed unchanged in the result intent.
     */
    private var messageId: String = ""
    /**
     * Selects the editor: "diet" shows MealReminderFragment and "workout" shows
     * ReminderRecurrenceFragment. Any other value, including the default, places no fragment.
     */
    private var type: String? = "generic_reminder"
    private var recurrenceDetails: RecurrenceDetails? = null
    private val reminderViewModel by viewModels<PermissionScreenController>()
    private val permissionViewModel by viewModels<PermissionScreenTracker>()

    private fun initFragmentAndListener() {
        if (type == "diet") {
            FragmentUtils.replaceFragmentWithBackStack(
                supportFragmentManager,
                MealReminderFragment.newInstance(recurrenceDetails),
                binding.firstContainer.id,
                false
            )
        } else if (type == "workout") {
            FragmentUtils.replaceFragmentWithBackStack(
                supportFragmentManager,
                ReminderRecurrenceFragment.newInstance(recurrenceDetails),
                binding.firstContainer.id,
                false
            )
        }

        // Any type other than diet looks up the ReminderRecurrenceFragment class name as the tag,
        // so a generic reminder with no fragment finds nothing. A result is set and the screen
        // closed only when the found fragment reports isRecurring; otherwise the click does
        // nothing.
        binding.actionButton.setOnClickListener {
            val fragmentTag = if (type == "diet") {
                MealReminderFragment::class.java.name
            } else {
                ReminderRecurrenceFragment::class.java.name
            }
            (supportFragmentManager.findFragmentByTag(fragmentTag) as? ReminderRecurrence)?.takeIf {
                it.isRecurring()
            }?.let { fragment ->
                setResult(RESULT_OK, Intent().apply {
                    putExtra(INTENT_EXTRA_MESSAGE_ID, messageId)
                    // The recurrence result is returned under the recurrence detail key
                    putExtra(INTENT_EXTRA_RECURRENCE_DETAIL, fragment.recurrenceDetails)
                })
                finish()
            }
        }
    }

    override fun inflateBinding(): CoordinatorBinding3 {
        return CoordinatorBinding3.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Missing extras fall back to an empty id and the generic type, so a launch without extras
        // shows no editor.
        messageId = arguments.getString(INTENT_EXTRA_MESSAGE_ID, "")
        type = arguments.getString(INTENT_EXTRA_TYPE, "generic_reminder")
        // Android 13 and later use the typed getParcelable, and older versions need the deprecated
        // untyped form. If the details are absent the field stays null, and null is passed on to
        // the fragment factories.
        recurrenceDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(INTENT_EXTRA_RECURRENCE_DETAIL, RecurrenceDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(INTENT_EXTRA_RECURRENCE_DETAIL)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        PermissionScreenHelper.skipGrantedPermissions(
            this,
            PermissionScreenType.BASIC_REMINDERS
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = rootView
        // Replaces any other system UI flags with only the light-status-bar flag, so the status
        // bar icons are drawn dark.
        root.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.reminderSettingsTitle)
        initFragmentAndListener()
        // Observation is registered once here, while the prompt in onResume is evaluated again
        // each time the screen returns to the foreground.
        PermissionScreenHelper.observePermissionViewModels(
            this,
            binding.secondContainer,
            supportFragmentManager,
            reminderViewModel,
            permissionViewModel,
            PermissionScreenType.BASIC_REMINDERS
        )
    }

    override fun onResume() {
        super.onResume()
        PermissionScreenHelper.showPermissionPrompt(
            this,
            supportFragmentManager,
            binding.secondContainer,
            reminderViewModel,
            permissionViewModel,
            PermissionScreenType.BASIC_REMINDERS
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation closes the screen without setting a result, so unless a result was already
        // set, the caller gets the default cancelled result.
        finish()
        return super.onSupportNavigateUp()
    }
}
