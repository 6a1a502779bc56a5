/*
 * A custom dashboard card that shows progress toward a workout calorie goal and routes taps to the
 * tracking, detail, insight and info screens. Once inflated, it inflates its own layout and wires
 * its click handlers. bind stores the view model and listener, observes the view model's progress
 * pair and asks it to load data for the current date, and attaching to a window repeats that step.
 * While attached, the card listens on the event bus for calendar changes, replaces its date and
 * reloads. Each progress update animates the bar and switches the goal text and the insight button
 * style, depending on whether any calories were burned.
 */
package com.obvivio.basic.dashboard.custom_view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.obvivio.base.events.CalendarEvent
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.EventBusRegistry
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WorkoutSearchActivity
import com.obvivio.basic.dashboard.listener.WorkoutCardListener
import com.obvivio.basic.utils.AnalyticsConstantsV2
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.widgets.LifecycleFrameLayout
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import com.obvivio.basic.workouttrack.views.activity.WorkoutInsightActivity

import java.text.NumberFormat
import java.util.Calendar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkoutTrackerCardView(
    context: Context,
    attrs: AttributeSet?
) : LifecycleFrameLayout(context, attrs) {

    /**
     * This stays null until bind runs, and every use is null-safe, so taps and events before
     * binding skip the model work.
     */
    private var viewModel: WorkoutTrackerViewModel? = null
    private var listener: WorkoutCardListener? = null
    /**
     * Starts as the calendar held by the app-wide singleton and is replaced by the calendar from
     * each CalendarEvent.
     */
    private var currentDate: Calendar = Singletons.CalendarSingleton.INSTANCE.calendar
    private val numberFormat = NumberFormat.getIntegerInstance()

    /**
     * The pair is read as (goal, burned calories), the order that updateProgress takes.
     */
    private val progressObserver = Observer<Pair<Int, Int>> { progress ->
        onProgressChanged(progress)
    }

    private fun onProgressChanged(progress: Pair<Int, Int>) {
        updateProgress(progress.first, progress.second)
    }

    /**
     * Called from both bind and onAttachedToWindow, so it can run more than once; this view acts
     * as the lifecycle owner, and loadData is requested on every call.
     */
    private fun bindViewModel() {
        viewModel?.progressData?.observe(this, progressObserver)
        viewModel?.loadData(
                ObvivioApp.getInstance().profile,
                currentDate
        )
    }

    private fun openSearch(context: Context, cal: Calendar) {
        // The date goes to the search screen as text in the app's storage date format, not as a
        // Calendar.
        val storageDateFormat = ObvivioUtils.getStorageDateFormat()
        val date = storageDateFormat.format(cal.time)

        val searchIntent = Intent(context, WorkoutSearchActivity::class.java)
        searchIntent.putExtra("diary_date", date)
        searchIntent.putExtra("source", "dashboard_new")
        searchIntent.putExtra("track_source", "dashboard_new")
        searchIntent.putExtra("isOnboarding", false)
        context.startActivity(searchIntent)
    }

    private fun trackEvent(event: String) {
        AnalyticsUtils.sendEventWithExtra(
                "workout_card",
                "user_action",
                event)
    }

    /**
     * Must run after the layout has been inflated into this view, because findViewById would
     * otherwise find no views and the calls would fail.
     */
    private fun setClickListeners() {
        findViewById<ImageView>(R.id.iv_workout_info).setOnClickListener(::onInfoClicked)
        findViewById<ImageView>(R.id.btn_add_workout).setOnClickListener(::onAddClicked)
        findViewById<ConstraintLayout>(R.id.view_workout).setOnClickListener(::onCardClicked)
        findViewById<ImageView>(R.id.btn_view_insight).setOnClickListener(::onInsightsClicked)
    }

    private fun onInfoClicked(view: View) {
        val listener = listener
        // Info opens a fixed lessons page through the listener, and with no listener only the
        // analytics event is sent.
        listener?.openUrl("https://lessons.example/new-dashboard/lessons")
        trackEvent("click_info")
    }

    private fun onAddClicked(view: View) {
        val context = context
        // These shared static source fields are set before launching, so whatever reads them
        // afterwards sees the dashboard as the source, while a card click sets them to details
        // instead.
        AnalyticsConstantsV2.SOURCE_TRACK_ALL = "dashboard_new"
        AnalyticsConstantsV2.SOURCE_ACTIVITY_TRACK = "dashboard_new"
        openSearch(context, currentDate)
        trackEvent("click_plus")
    }

    private fun onCardClicked(view: View) {
        val context = context
        AnalyticsConstantsV2.SOURCE_TRACK_ALL = "details"
        AnalyticsConstantsV2.SOURCE_ACTIVITY_TRACK = "details"
        WorkoutHomeActivity.start(context, currentDate, null)
        trackEvent("click_card")
    }

    private fun onInsightsClicked(view: View) {
        // The second element of the pair is burned calories, and with no model or no data yet it
        // counts as 0, so the toast is shown instead of opening insights.
        val activityCalories = viewModel?.progressData?.value?.second ?: 0
        if (activityCalories == 0) {
            ToastUtils.showMessage(context.getString(R.string.start_tracking))
        } else {
            WorkoutInsightActivity.start(context, currentDate)
        }
        trackEvent("click_insights_icon")
    }

    private fun updateProgress(goal: Int, activityCalories: Int) {
        val progress = ObvivioUtils.getProgress(activityCalories, goal)
        // The bar is capped at 100 while the text still shows the real numbers; for example, if
        // getProgress returns 150, the bar animates to 100.
        val progressEased = if (progress > 100) 100 else progress

        // Animates from the bar's current progress to the new value over 500 ms, slowing toward
        // the end.
        val animation = ObjectAnimator.ofInt(
            findViewById<ProgressBar>(R.id.pb_workout_goal),
            "progress",
            progressEased
        )
        animation.duration = 500
        animation.interpolator = DecelerateInterpolator()
        animation.start()

        // Locale integer formatting adds grouping, so 1500 becomes 1,500 in an English locale.
        val goalText = numberFormat.format(goal)
        val activityCaloriesText = numberFormat.format(activityCalories)

        val txtWorkoutGoal = findViewById<TextView>(R.id.txt_workout_goal)
        // Zero or negative burned calories show only the goal and grey out the insight button,
        // which matches the zero case in onInsightsClicked.
        if (activityCalories <= 0) {
            // Only the goal
            txtWorkoutGoal.text = context.getString(R.string.burn_cal, goalText)
            findViewById<ImageView>(R.id.btn_view_insight).setBackgroundResource(
                R.drawable.bg_round_gray
            )
            findViewById<ImageView>(R.id.btn_view_insight).setColorFilter(
                ContextCompat.getColor(context, R.color.light_gray_text_color),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            txtWorkoutGoal.text = context.getString(
                R.string.burn_cal_of_budget,
                activityCaloriesText,
                goalText
            )
            findViewById<ImageView>(R.id.btn_view_insight)
                .setBackgroundResource(R.drawable.selector_bg_round_white_with_shadow)
            findViewById<ImageView>(R.id.btn_view_insight).setColorFilter(
                ContextCompat.getColor(context, R.color.black_new),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    fun bind(viewModel: WorkoutTrackerViewModel, listener: WorkoutCardListener?) {
        this.viewModel = viewModel
        this.listener = listener
        bindViewModel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach registers and each detach unregisters, so the two calls must stay paired;
        // the reload after registering picks up data for the current date.
        EventBusRegistry.register(this)
        bindViewModel()
    }

    override fun onDetachedFromWindow() {
        EventBusRegistry.unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CalendarEvent) {
        // The new date drives later searches, detail screens and insight screens as well as this
        // reload.
        currentDate = event.getCal()
        viewModel?.loadData(ObvivioApp.getInstance().profile, currentDate)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout is added here as children of this view, so the click wiring has to follow it.
        inflate(context, R.layout.card_workout_tracker, this)
        setClickListeners()
    }
}
