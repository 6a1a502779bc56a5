/*
 * Each public handler responds to a tapped reminder notification in the same order. It reads the
 * "header" and "notification_id" extras, dismisses the notification and sends a click event. When
 * the reminder-config preference is on, it asks ReminderThrottleManager for a deep link built from
 * the matching schedule and tries to open it with UrlUtils.openStackedActivities. If the
 * preference is off or that call returns false, it opens a fixed tracking screen instead. The
 * private open*Screen helpers add source extras and all launch through startActivityWithDashboard,
 * which sets NEW_TASK and hands off to IntentUtils.startActivitiesWithDashboardBaseIntent.
 */
package reminders

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.reminder.contextual.ContextualReminderHelper
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.basic.activities.NutritionTrackActivity
import com.obvivio.basic.activities.WaterReminderTrackActivity
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import com.obvivio.basic.renmenex.presentation.HealthLogsActivity
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.reminder.data.utils.ReminderThrottleManager
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.stepstrack.StepsSummaryActivity
import com.obvivio.basic.utils.IntentUtils
import com.obvivio.basic.utils.NotificationUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity

/**
 * Handles actions related to reminder notifications.
 *
 * This object provides methods to handle various reminder notification actions such as health logs,
 * food tracking, steps summary, water intake, weight tracking, and workout activities.
 */
object ReminderActionHandler {

    /**
     * Handles the click event for a health reminder notification.
     *
     * @param context The application context.
     * @param intent The intent containing information about the health reminder.
     */
    fun handleHealthReminderClick(context: Context,intent: Intent){
        // The result is used with safe calls further down, so a null wrapper or reminder simply
        // passes null as the schedule to getReminderMessage.
        val reminderWrapper = ReminderUtils.getOrCreateReminderConfig(context)

        val header = intent.getStringExtra("header")
        // Falls back to 0 when the extra is missing, so dismissal then targets notification id 0.
        val notificationId = intent.getIntExtra("notification_id", 0)

        // The notification is removed and the click event is sent before any navigation, so both
        // happen even when no screen ends up opening.
        dismissReminderNotification(context, notificationId)
        ReminderUtils.sendReminderClickedEvent("health_log", header)

        // "track_source" travels to whichever screen opens, whether through the deep link or the
        // fallback.
        val bundle = Bundle().apply { putString("track_source", "reminder") }
        // Stays false when the config preference is off, which forces the fallback screen below.
        var isActivityStarted = false

        if (HmePref.getInstance().isReminderConfig) {
            // Health is the only handler that resolves its schedule through a method call rather
            // than reading a property.
            val defaultGoto = ReminderThrottleManager
                .getReminderMessage(reminderWrapper?.reminder?.resolveHealthSchedule())

            // The string from getReminderMessage is parsed as a Uri. The Boolean result decides
            // whether the default screen is still needed.
            isActivityStarted = UrlUtils.openStackedActivities(
                context,
                Uri.parse(defaultGoto),
                "reminder",
                bundle
            )

            IxtevoLogger.debug(
                "reminder_notification",
                "health = $isActivityStarted"
            )
        }

        // Open default
        if (!isActivityStarted) {
            openRenmeNexScreen(context, bundle)
        }
    }

    /**
     * Handles the action for a food reminder.
     *
     * @param context The application context.
     * @param intent The intent containing information about the food reminder action.
     * @param bundle The bundle containing additional information about the food reminder.
     */
    fun handleFoodReminderAction(context: Context,intent: Intent,bundle: Bundle){
        val reminderWrapper = ReminderUtils.getOrCreateReminderConfig(context)

        val action = intent.getStringExtra("reminder_action")
        val header = intent.getStringExtra("header")
        val notificationId = intent.getIntExtra("notification_id", 0)

        dismissReminderNotification(context, notificationId)

        // putAll runs before putString, so a "track_source" already in the caller's bundle is
        // overwritten with "reminder".
        val tempBundle = Bundle().apply {
            putAll(bundle)
            putString("track_source", "reminder")
        }

        // The comparison ignores case. A missing action is null, so the comparison is false and no
        // event data is attached.
        if ("com.obvivio.ACTION_TRACKED_MEAL_REMINDER_DINNER".equals(
                action,
                true
            )
        ) {
            // Only the dinner action attaches reminder event data. If no reminder text is found,
            // the bundle goes on without "reminder_event_data".
            val reminderItem = ContextualReminderHelper.getReminderText("food_reminder")
            if (reminderItem != null) {
                // The click type is set on the item before its parameter data is put into the
                // bundle.
                ReminderUtils.setClickType(reminderItem, "cta_1")
                tempBundle.putParcelable(
                    "reminder_event_data",
                    reminderItem.reminderParamValueData
                )
            }
        }

        // Unlike the other handlers, this one sends the click event only after the bundle has been
        // prepared.
        ReminderUtils.sendReminderClickedEvent("food", header)

        var isActivityStarted = false

        if (HmePref.getInstance().isReminderConfig) {
            val defaultGoto = ReminderThrottleManager
                .getReminderMessage(reminderWrapper?.reminder?.foodSchedule)

            isActivityStarted = UrlUtils.openStackedActivities(
                context,
                Uri.parse(defaultGoto),
                "reminder",
                tempBundle
            )

            IxtevoLogger.debug("reminder_notification", "meal = $isActivityStarted")
        }

        // Open default
        if (!isActivityStarted) {
            openNutritionTrackScreen(context, tempBundle)
        }
    }

    /**
     * Handles the click event for a meal reminder notification.
     *
     * @param context The application context.
     * @param intent The intent containing information about the meal reminder.
     */
    fun handleMealReminderClick(context: Context,intent: Intent){
        // Follows the same path as the food action, but without a caller bundle or dinner event
        // data.
        val reminderWrapper = ReminderUtils.getOrCreateReminderConfig(context)

        val header = intent.getStringExtra("header")
        val notificationId = intent.getIntExtra("notification_id", 0)

        dismissReminderNotification(context, notificationId)

        ReminderUtils.sendReminderClickedEvent("food", header)

        val bundle = Bundle().apply {
            putString("track_source", "reminder")
        }

        var isActivityStarted = false

        if (HmePref.getInstance().isReminderConfig) {
            val defaultGoto = ReminderThrottleManager
                .getReminderMessage(reminderWrapper?.reminder?.foodSchedule)

            isActivityStarted = UrlUtils.openStackedActivities(
                context,
                Uri.parse(defaultGoto),
                "reminder",
                bundle
            )

            IxtevoLogger.debug("reminder_notification", "meal = $isActivityStarted")
        }

        if (!isActivityStarted) {
            openNutritionTrackScreen(context, bundle)
        }
    }

    /**
     * Handles the click event for a steps reminder notification.
     *
     * @param context The application context.
     * @param intent The intent containing information about the steps reminder.
     */
    fun handleStepsReminderClick(context: Context,intent: Intent){
        val reminderWrapper = ReminderUtils.getOrCreateReminderConfig(context)

        val headerString = intent.getStringExtra("header")
        val notificationId = intent.getIntExtra("notification_id", 0)
        dismissReminderNotification(context, notificationId)
        ReminderUtils.sendReminderClickedEvent("steps", headerString)

        val bundle = Bundle().apply { putString("track_source", "reminder") }
        var isActivityStarted = false
        if (HmePref.getInstance().isReminderConfig) {
            val defaultGoto = ReminderThrottleManager
                .getReminderMessage(reminderWrapper?.reminder?.walkSchedule)
            isActivityStarted = UrlUtils.openStackedActivities(
                context,
                Uri.parse(defaultGoto),
                "reminder",
                bundle
            )
            IxtevoLogger.debug("reminder_notification", "walk = $isActivityStarted")
        }
        // Open default
        if (!isActivityStarted) {
            openStepsSummaryScreen(context, bundle)
        }
    }

    /**
     * Handles the click event for a water reminder notification.
     *
     * @param context The application context.
     * @param intent The intent containing information about the water reminder.
     */
    fun handleWaterReminderClick(context: Context,intent: Intent){
        val reminderWrapper = ReminderUtils.getOrCreateReminderConfig(context)

        val headerString = intent.getStringExtra("header")
        val notificationId = intent.getIntExtra("notification_id", 0)

        dismissReminderNotification(context, notificationId)
        ReminderUtils.sendReminderClickedEvent("water", headerString)

        // The water screen gets extra markers that the other handlers do not set: a click type and
        // a flag saying the water was tracked from the notification.
        val bundle = Bundle().apply {
            putString("track_source", "reminder")
            putString("click_type", "cta_click")
            putBoolean("is_water_tracked_from_notification", true)
        }

        val reminderItem = ContextualReminderHelper.getReminderText("water_reminder")
        // Water is counted right away on every tap, before any navigation and whatever the config
        // preference says.
        NotificationUtils.addWaterCount(context, false)

        if (reminderItem != null) {
            ReminderUtils.setClickType(reminderItem, "cta_1")
            bundle.putParcelable("reminder_event_data", reminderItem.reminderParamValueData)
            // "rem_tracked" is sent only when the item carries parameter data. A null value skips
            // the event, but the bundle still receives the null parcelable.
            reminderItem.reminderParamValueData?.let { ReminderUtils.sendReminderEvent("rem_tracked", null, it) }
        }

        var isActivityStarted = false

        if (HmePref.getInstance().isReminderConfig) {
            val defaultGoto = ReminderThrottleManager
                .getReminderMessage(reminderWrapper?.reminder?.waterSchedule)

            isActivityStarted = UrlUtils.openStackedActivities(
                context,
                Uri.parse(defaultGoto),
                "reminder",
                bundle
            )

            IxtevoLogger.debug("reminder_notification", "water = $isActivityStarted")
        }

        // Open default
        if (!isActivityStarted) {
            openWaterTrackScreen(context, bundle)
        }
    }

    /**
     * Handles the click event for a weight reminder notification.
     *
     * @param context The application context.
     * @param intent The intent containing information about the weight reminder.
     */
    fun handleWeightReminderClick(context: Context, intent: Intent) {

        val reminderWrapper = ReminderUtils.getOrCreateReminderConfig(context)

        val headerString = intent.getStringExtra("header")
        val notificationId = intent.getIntExtra("notification_id", 0)
        dismissReminderNotification(context, notificationId)
        ReminderUtils.sendReminderClickedEvent("weight", headerString)

        val bundle = Bundle().apply { putString("track_source", "reminder") }

        var isActivityStarted = false

        if (HmePref.getInstance().isReminderConfig) {
            val defaultGoto = ReminderThrottleManager
                .getReminderMessage(reminderWrapper?.reminder?.weightSchedule)

            isActivityStarted = UrlUtils.openStackedActivities(
                context,
                Uri.parse(defaultGoto),
                "reminder",
                bundle
            )
            IxtevoLogger.debug("reminder_notification", "weight = $isActivityStarted")
        }

        if (!isActivityStarted) {
            openWeightTrackerScreen(context, bundle)
        }
    }

    /**
     * Handles the click event for an activity reminder notification.
     *
     * @param context The application context.
     * @param intent The intent containing information about the activity reminder.
     */
    fun handleActivityReminderClick(context: Context, intent: Intent){

        val reminderWrapper = ReminderUtils.getOrCreateReminderConfig(context)

        val headerString = intent.getStringExtra("header")
        val notificationId = intent.getIntExtra("notification_id", 0)
        dismissReminderNotification(context, notificationId)
        ReminderUtils.sendReminderClickedEvent("activity", headerString)

        val bundle = Bundle().apply { putString("track_source", "reminder") }

        // Uses if/else instead of a flag: the workout screen opens when the preference is off or
        // when the deep link fails to start.
        if (HmePref.getInstance().isReminderConfig) {
            val defaultGoto = ReminderThrottleManager
                .getReminderMessage(reminderWrapper?.reminder?.workoutSchedule)

            if (!UrlUtils.openStackedActivities(
                    context,
                    Uri.parse(defaultGoto),
                    "reminder",
                    bundle
                )
            ) {
                openWorkoutTrackScreen(context, bundle)
            }
        } else {
            openWorkoutTrackScreen(context, bundle)
        }

        // Sent after navigation on every path. Only this handler sends this extra event.
        CleverTapUtils2.sendEventWithExtra("reminder", "source", "notification")
    }

    private fun openRenmeNexScreen(context: Context, bundle: Bundle) {
        val reminderIntent = Intent(context, HealthLogsActivity::class.java).apply {
            putExtras(bundle)
            // Added after putExtras, so this "source" value replaces any "source" carried in the
            // bundle.
            putExtra("source", "reminder")
        }

        startActivityWithDashboard(context, reminderIntent)
    }

    private fun openNutritionTrackScreen(context: Context, bundle: Bundle) {

        val reminderIntent = Intent(context, NutritionTrackActivity::class.java).apply {
            putExtras(bundle)
            putExtra("source", "reminder")
            putExtra(
                "bundle_source_track_all",
                "reminder"
            )
            putExtra(
                "bundle_source_food_track",
                "reminder"
            )
        }

        startActivityWithDashboard(context, reminderIntent)
    }

    private fun openStepsSummaryScreen(context: Context, bundle: Bundle) {
        val reminderIntent = Intent(context, StepsSummaryActivity::class.java).apply {
                    putExtras(bundle)
                    putExtra("source", "reminder")
                    putExtra(
                        "bundle_source_step_track",
                        "reminder"
                    )
                }

        startActivityWithDashboard(context, reminderIntent)
    }

    private fun openWaterTrackScreen(context: Context, bundle: Bundle) {
        val reminderIntent = Intent(context, WaterReminderTrackActivity::class.java).apply {
            putExtras(bundle)
            // The water screen is the only one that receives "notification" rather than "reminder"
            // as its source.
            putExtra("source", "notification")
        }

        startActivityWithDashboard(context, reminderIntent)
    }

    private fun openWeightTrackerScreen(context: Context, bundle: Bundle) {
        val reminderIntent = Intent(context, WeightTrackerActivity::class.java).apply {
            putExtras(bundle)
            putExtra("source", "reminder")
            putExtra(
                "bundle_source_weight_track",
                "reminder"
            )
        }

        startActivityWithDashboard(context, reminderIntent)
    }

    private fun openWorkoutTrackScreen(context: Context, bundle: Bundle) {
        val reminderIntent = Intent(context, WorkoutHomeActivity::class.java).apply {
            putExtras(bundle)
            putExtra("source", "reminder")
            putExtra(
                "bundle_source_track_all",
                "reminder"
            )
            putExtra(
                "bundle_source_activity_track",
                "reminder"
            )
        }

        startActivityWithDashboard(context, reminderIntent)
    }

    private fun dismissReminderNotification(context: Context, notificationId: Int) {
        // Goes through NotificationUtils2, so a group summary can be cleared along with the single
        // notification.
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(
            NotificationManagerCompat.from(context),
            notificationId
        )

        // The close-system-dialogs broadcast collapses the notification shade. It is sent only
        // below Android 12 (S), where apps may still broadcast it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }
    }

    private fun startActivityWithDashboard(context: Context, reminderIntent: Intent) {
        // Assigning flags replaces any existing flags with NEW_TASK alone, which is required when
        // the context is not an Activity.
        reminderIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        IntentUtils.startActivitiesWithDashboardBaseIntent(context, reminderIntent)
    }
}
