/*
 * Shows a dashboard card with the sleep logged for the selected diary day against the sleep goal,
 * and swaps to a celebration panel once the goal is met for today. Once attached, the view
 * registers on the event bus and observes the view model. Sleep-log updates go to
 * loadSleepProgress, and the progress data from getSleepData is rendered by sleepProgressObserver,
 * which sets the texts, animates the ring and picks the visible panel. setViewModel must come
 * before attachment, because observeData reads the view model then. Clicks open the tracker,
 * share, or dismiss the celebration, and each sends an analytics event.
 */
package com.obvivio.basic.dashboard.custom_view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.binding3.ProgressCardBinding
import app.binding3.LottieOverlayBinding
import app.dashboard.tracking.DashboardHelper
import app.gratification.GratificationUtils
import app.schedule.CalendarHolder
import app.sleep.tracker.getProgressPercent
import analytics.ChangeObserver
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.widgets.LifecycleFrameLayout
import com.obvivio.basic.R
import com.obvivio.basic.gratification.GratificationActivity
import com.obvivio.basic.utils.BudgetCompletionUtil
import com.obvivio.trackers.sleep.data.model.SleepLog
import com.obvivio.trackers.sleep.data.model.SleepProgressData
import com.obvivio.trackers.sleep.presentation.activities.NorleFenMainActivity
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar
import org.greenrobot.eventbus.ThreadMode

class SleepTrackerCardView(
    context: Context,
    attrs: AttributeSet?
) : LifecycleFrameLayout(context, attrs) {

    private var binding: ProgressCardBinding? = null
    private var viewModel: TrackerViewModel? = null
    /**
     * Starts as the shared diary date and is replaced by CalendarHolder events. It decides which
     * day's logs load and whether the celebration may show, since that needs today.
     */
    private var calendar: Calendar = Singletons.CalendarSingleton.INSTANCE.diaryDate
    private var progressData: SleepProgressData? = null
    /**
     * Kept so the observers of the previous day's logs can be removed when the date changes.
     */
    private var sleepLogsLiveData: LiveData<List<SleepLog>>? = null

    private val sleepLogsObserver = ChangeObserver<List<SleepLog>> { sleepLogs ->
        viewModel?.loadSleepProgress(sleepLogs)
    }

    private val sleepProgressObserver = Observer<SleepProgressData> { data ->
        progressData = data

        val progress = getProgressPercent(data)
        val isSleepTrackerConnected = viewModel?.isSleepTrackerConnected() ?: false

        binding?.apply {
            // Zero progress shows either the goal or the empty state. For example, a connected
            // tracker with goal 7h 0m shows sleep_goal_hours, and 7h 30m shows
            // sleep_goal_hours_minutes. With no tracker or a 0h 0m goal, the empty title and
            // subtitle appear.
            if (progress <= 0) {
                if (isSleepTrackerConnected && (data.getGoalHour() > 0 || data.getGoalMinute() > 0)) {
                    txtSleepGoal.text = if (data.getGoalMinute() > 0) {
                        context.getString(R.string.sleep_goal_hours_minutes, data.getGoalHour(), data.getGoalMinute())
                    } else {
                        context.getString(R.string.sleep_goal_hours, data.getGoalHour())
                    }
                    percentText.text = context.getString(R.string.sleep_goal_set_subtitle)
                } else {
                    txtSleepGoal.text = context.getString(R.string.sleep_card_empty_title)
                    percentText.text = context.getString(R.string.sleep_card_empty_subtitle)
                }
            } else {
                setSleepDurationText(txtSleepGoal, data)
                percentText.text = context.getString(R.string.sleep_progress_subtitle)
            }

            // Capped so the ring never goes past full. A progress of 120 animates the ring to 100
            // and is passed on as 100.
            val safePercent = progress.coerceAtMost(100)
            // ObjectAnimator drives the ring's "progress" property through its setter, going from
            // the current value to the target over 500 ms.
            val animation = ObjectAnimator.ofFloat(progressRing, "progress", safePercent.toFloat())
            animation.duration = 500
            animation.interpolator = DecelerateInterpolator()
            animation.start()

            // Receives the capped value, so the check for 100 or more there fires at the goal or
            // beyond.
            updateGratificationState(this, safePercent)
        }
    }

    fun setViewModel(viewModel: TrackerViewModel) {
        this.viewModel = viewModel
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribes to CalendarHolder date changes only while the view is on screen; the
        // subscription is dropped again on detach.
        EventBusHelper.register(this)
        observeData()
    }

    override fun onDetachedFromWindow() {
        EventBusHelper.unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Observes the sleep logs and the sleep progress of the selected day.
     */
    fun observeData() {
        // Uses this view as the lifecycle owner, so the observers follow the layout's lifecycle.
        // With no view model set, nothing is observed.
        sleepLogsLiveData = viewModel?.getSleepLogs(calendar.time)
        sleepLogsLiveData?.observe(this, sleepLogsObserver)

        viewModel?.getSleepData()?.observe(this, sleepProgressObserver)
    }

    /**
     * Builds the text as number, unit and so on, with each "h " or "m " unit at 75% size. For
     * total 6h 45m and goal 8h 0m the result is "6h 45m of 8h ". Hours always appear, even at 0,
     * but a minute part appears only when it is above zero.
     */
    private fun setSleepDurationText(textView: TextView, data: SleepProgressData) {
        val builder = SpannableStringBuilder()
        builder.append(data.getTotalHour().toString())
        var start = builder.length
        builder.append("h ")
        builder.setSpan(RelativeSizeSpan(0.75f), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (data.getTotalMinute() > 0) {
            builder.append(data.getTotalMinute().toString())
            start = builder.length
            builder.append("m ")
            builder.setSpan(RelativeSizeSpan(0.75f), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        builder.append("of ")
        builder.append(data.getGoalHour().toString())
        start = builder.length
        builder.append("h ")
        builder.setSpan(RelativeSizeSpan(0.75f), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (data.getGoalMinute() > 0) {
            builder.append(data.getGoalMinute().toString())
            start = builder.length
            builder.append("m ")
            builder.setSpan(RelativeSizeSpan(0.75f), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        textView.text = builder
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CalendarHolder) {
        // The new date replaces the old one first, so later gratification checks use it.
        calendar = event.cal
        // Removes every observer this owner placed on the old day's logs, including
        // sleepLogsObserver. The progress observer on getSleepData stays in place.
        sleepLogsLiveData?.removeObservers(this)
        sleepLogsLiveData = viewModel?.getSleepLogs(calendar.time)
        sleepLogsLiveData
            ?.observe(this, ChangeObserver { sleepLogs ->
                viewModel?.loadSleepProgress(sleepLogs)
            })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflates the card layout into this view, then stores the binding last, after the
        // listeners and touch expansion are set up.
        val mediaBinding = ProgressCardBinding.inflate(LayoutInflater.from(context), this, true)
        mediaBinding.setListener()

        // 8 dp in pixels, doubled. At density 2.0 this gives 16 px × 2 = 32 px added on each side.
        val extraTouchPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt() * 2
        val gotItButton = mediaBinding.innerBinding.btnGotIt
        val parentView = gotItButton.parent as View
        // Posted so the button's hit rect is read after layout. The delegate must sit on the
        // button's parent to receive touches around it.
        parentView.post(TouchAreaExpander(gotItButton, extraTouchPx, parentView))

        binding = mediaBinding
    }

    fun ProgressCardBinding.setListener() {
        this.sleepProgressView.setOnClickListener(::openSleepTracker)
        this.innerBinding.shareButton.setOnClickListener(::shareGratification)
        this.innerBinding.btnGotIt.setOnClickListener(::onGotItClicked)
        this.viewSleepGratification.setOnClickListener(::onGratificationClicked)
    }

    private fun openSleepTracker(view: View) {
        NorleFenMainActivity.start(context, "dashboard")
        CleverTapUtils2.sendEventWithExtra(
            "sleep_card",
            "user_action",
            "click_card"
        )
    }

    private fun shareGratification(view: View) {
        // The share screen opens only once progress data has arrived, but both analytics events
        // are sent either way.
        progressData?.let {
            GratificationActivity.startWithSleepData(context, it, "sleep")
        }
        sendGratificationEvent("click_share")
        CleverTapUtils2.sendEventWithExtra(
            "gratification_share",
            "share_type",
            "sleep"
        )
    }

    private fun onGotItClicked(view: View) {
        dismissGratification()
    }

    private fun onGratificationClicked(view: View) {
        dismissGratification()
    }

    private fun dismissGratification() {
        // Stores a completion under the same key that updateGratificationState checks through
        // shouldShowDialogFor.
        BudgetCompletionUtil.addBudgetCompletionToPreference("sleep_budget_date")
        binding?.let {
            // Flips the progress view back into place over the celebration panel.
            DashboardHelper.flipViews(context, it.sleepProgressView, it.viewSleepGratification)
        }
        sendGratificationEvent("click_got_it")
    }

    private fun updateGratificationState(binding: ProgressCardBinding, progress: Int) {
        // The celebration needs three things: progress at 100 or more, the selected day being
        // today, and shouldShowDialogFor allowing the key.
        if (progress >= 100 && DateUtils2.isToday(calendar) &&
            GratificationUtils.shouldShowDialogFor("sleep_budget_date")
        ) {
            // Returns early when the panel is already showing, so repeated progress emissions
            // don't flip it again or resend the "view" event.
            if (binding.viewSleepGratification.visibility == View.VISIBLE) return
            binding.innerBinding.animationView.setAnimation("sleep_gratification.json")
            DashboardHelper.flipViews(context, binding.viewSleepGratification, binding.sleepProgressView)
            sendGratificationEvent("view")
        } else {
            // Outside the celebration case, nothing changes when the progress view is already
            // showing. The view flips back only when the celebration panel is visible.
            if (binding.sleepProgressView.visibility == View.VISIBLE) return
            if (binding.viewSleepGratification.visibility == View.VISIBLE) {
                DashboardHelper.flipViews(context, binding.sleepProgressView, binding.viewSleepGratification)
            }
        }
    }

    private fun sendGratificationEvent(event: String) {
        CleverTapUtils2.sendEventWithExtra(
            "sleep_card",
            "gratification",
            event
        )
    }

    /**
     * Enlarges the touch area of [target] by [padding] on every side.
     */
    class TouchAreaExpander(
        private val target: View,
        private val padding: Int,
        private val parentView: View
    ) : Runnable {
        override fun run() {
            // getHitRect gives the button's bounds in its parent's coordinates, which is the frame
            // TouchDelegate expects.
            val touchTarget = Rect()
            target.getHitRect(touchTarget)
            touchTarget.top -= padding
            touchTarget.bottom += padding
            touchTarget.left -= padding
            touchTarget.right += padding
            // Replaces any touch delegate the parent already had, so only one expanded target per
            // parent takes effect.
            parentView.touchDelegate = TouchDelegate(touchTarget, target)
        }
    }
}

/**
 * File-private aliases that give the generated binding fields the names used throughout the card
 * code.
 */
private val ProgressCardBinding.txtSleepGoal get() = tvSuccessMessage
private val ProgressCardBinding.percentText get() = tvPercentage
private val ProgressCardBinding.progressRing get() = donutProgress
private val ProgressCardBinding.sleepProgressView get() = clCard
private val ProgressCardBinding.viewSleepGratification get() = flChartTop
private val ProgressCardBinding.innerBinding get() = vLottie
private val LottieOverlayBinding.animationView get() = anim
private val LottieOverlayBinding.shareButton get() = icon
private val LottieOverlayBinding.btnGotIt get() = subtitle
