/*
 * Starts the tracker screen that matches the "widget_action" extra, builds a back stack for it,
 * and then closes itself. For each known action it builds a task stack, usually with the dashboard
 * under the tracker screen, marks the tracker intent with the shortcut_3dtouch source extras, and
 * records the click under a widget-specific name. The food action has no dashboard beneath it. A
 * missing or unknown action opens only the dashboard, and the stack is started before this
 * activity finishes.
 */
package com.obvivio.basic.activities

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvivio.appwidget.WidgetAnalyticsUtils as AnalyticsTracker
import com.obvivio.base.BaseActivity
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.stepstrack.StepsSummaryActivity
import com.obvivio.basic.utils.TrackSource
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import com.obvivio.trackers.medicine_v2.presentation.home.MedicineTrackerV2Activity
import com.obvivio.trackers.sleep.presentation.activities.NorleFenMainActivity

class WidgetActionsActivity : BaseActivity() {
    override val defaultLayout: Int
        get() = 0

    private var widgetAction: String? = null
    /**
     * Null when the extra is absent, which sends onCreate down the dashboard-only path.
     */
    override fun extractArguments(arguments: Bundle) {
        widgetAction = arguments.getString("widget_action")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Intents are stacked in the order added, with the last one on top, so back from the
        // tracker returns to the dashboard.
        val taskStackBuilder = TaskStackBuilder.create(this)
        val dashboardIntent = createDashboardIntent(this)
        if (widgetAction != null) {
            when (widgetAction) {
                "com.obvivio.widget.ACTION_SLEEP" -> {
                    val intentSleep = Intent(this, NorleFenMainActivity::class.java)
                    intentSleep.putExtra("source", "shortcut_3dtouch")
                    taskStackBuilder.addNextIntent(dashboardIntent)
                    taskStackBuilder.addNextIntent(intentSleep)
                    AnalyticsTracker.trackClick("widget_sleep")
                }

                "com.obvivio.widget.ACTION_FOOD" -> {
                    val intentFood = Intent(this, NutritionTrackActivity::class.java)
                    intentFood.putExtra("bundle_source_track_all", "shortcut_3dtouch")
                    intentFood.putExtra("bundle_source_food_track", "shortcut_3dtouch")
                    // tracking_source is sent as the enum's ordinal, so it is an Int extra, not a
                    // name.
                    intentFood.putExtra(
                        "tracking_source",
                        TrackSource.APP_WIDGET.ordinal
                    )
                    // diary_date is the current moment in epoch milliseconds from DateUtils2's
                    // calendar.
                    intentFood.putExtra("diary_date", DateUtils2.getCalendar().timeInMillis)
                    taskStackBuilder.addNextIntent(intentFood)
                    AnalyticsTracker.trackClick("widget_food")
                }

                "com.obvivio.widget.ACTION_WEIGHT" -> {

                    // Gets its base intent from WeightTrackerActivity.buildIntent, then adds the
                    // same source extras as the other trackers.
                    val intentWeight =
                        WeightTrackerActivity.buildIntent(this, "shortcut_3dtouch", true, false)
                    intentWeight.putExtra("bundle_source_track_all", "shortcut_3dtouch")
                    intentWeight.putExtra("bundle_source_weight_track", "shortcut_3dtouch")
                    taskStackBuilder.addNextIntent(dashboardIntent)
                    taskStackBuilder.addNextIntent(intentWeight)
                    AnalyticsTracker.trackClick("widget_weight")
                }

                "com.obvivio.widget.ACTION_WATER" -> {
                    val waterIntent = Intent(this, WaterTrackActivity::class.java)
                    waterIntent.putExtra("bundle_source_track_all", "shortcut_3dtouch")
                    waterIntent.putExtra("bundle_source_water_track", "shortcut_3dtouch")
                    waterIntent.putExtra("source", "shortcut_3dtouch")
                    waterIntent.putExtra("diary_date", DateUtils2.getCalendar().timeInMillis)
                    taskStackBuilder.addNextIntent(dashboardIntent)
                    taskStackBuilder.addNextIntent(waterIntent)
                    AnalyticsTracker.trackClick("widget_water")
                }

                "com.obvivio.widget.ACTION_WORKOUT" -> {
                    val intentWorkout = Intent(this, WorkoutHomeActivity::class.java)
                    intentWorkout.putExtra("bundle_source_track_all", "shortcut_3dtouch")
                    intentWorkout.putExtra("bundle_source_activity_track", "shortcut_3dtouch")
                    intentWorkout.putExtra(
                        "tracking_source",
                        TrackSource.APP_WIDGET.ordinal
                    )
                    intentWorkout.putExtra("diary_date", DateUtils2.getCalendar().timeInMillis)
                    taskStackBuilder.addNextIntent(dashboardIntent)
                    taskStackBuilder.addNextIntent(intentWorkout)
                    AnalyticsTracker.trackClick("widget_workout")
                }

                "com.obvivio.widget.ACTION_STEPS" -> {
                    val intentSteps = Intent(this, StepsSummaryActivity::class.java)
                    intentSteps.putExtra("bundle_source_track_all", "shortcut_3dtouch")
                    intentSteps.putExtra("bundle_source_step_track", "shortcut_3dtouch")
                    intentSteps.putExtra(
                        "source",
                        "shortcut_3dtouch"
                    )
                    intentSteps.putExtra("diary_date", DateUtils2.getCalendar().timeInMillis)
                    taskStackBuilder.addNextIntent(dashboardIntent)
                    taskStackBuilder.addNextIntent(intentSteps)
                    AnalyticsTracker.trackClick("widget_steps")
                }

                "com.obvivio.widget.ACTION_MEDICINE" -> {
                    val medicineIntent = Intent(this, MedicineTrackerV2Activity::class.java)
                    medicineIntent.putExtra(
                        "source",
                        "shortcut_3dtouch"
                    )
                    taskStackBuilder.addNextIntent(dashboardIntent)
                    taskStackBuilder.addNextIntent(medicineIntent)
                    AnalyticsTracker.trackClick("widget_medicine")
                }

                else -> {
                    taskStackBuilder.addNextIntent(dashboardIntent)
                }
            }
        } else {
            taskStackBuilder.addNextIntent(dashboardIntent)
        }
        // The whole stack is launched at once, then this activity finishes so it does not stay in
        // the back stack.
        taskStackBuilder.startActivities()
        finish()
    }

    /**
     * Shared by every branch so that each stack starts from the same dashboard screen.
     */
    private fun createDashboardIntent(context: Context): Intent {
        return Intent(context, DashboardActivity::class.java)
    }
}
