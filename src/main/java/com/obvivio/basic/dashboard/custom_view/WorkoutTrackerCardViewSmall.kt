/*
 * Small dashboard card that shows calories burnt against a workout burn budget as an animated ring
 * with caption texts. The TrackerViewModel given to setViewModel publishes a budget/burnt Pair
 * through LiveData, and the observer field sends each pair to updateCalorieViews. Data is loaded
 * for calendar, which starts from the shared diary date. It changes when a CalendarHolder event
 * arrives over EventBus while the card is attached. A click opens WorkoutHomeActivity for that
 * date and logs a CleverTap event.
 */
package com.obvivio.basic.dashboard.custom_view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import databinding.DonutProgressBinding
import app.schedule.CalendarHolder
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.widgets.LifecycleFrameLayout
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.AnalyticsConstantsV2
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.workouttrack.views.activity.WorkoutHomeActivity
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.text.NumberFormat
import java.util.Calendar
import kotlin.Pair

class WorkoutTrackerCardViewSmall : LifecycleFrameLayout {
    /**
     * Also passed to WorkoutHomeActivity on click, so the opened screen uses the date the card
     * last loaded.
     */
    private var calendar: Calendar = Singletons.CalendarSingleton.INSTANCE.diaryDate
    private var viewModel: TrackerViewModel? = null
    /**
     * Locale-dependent integer formatter with grouping, so 1500 may show as "1,500".
     */
    private val numberFormat: NumberFormat = NumberFormat.getIntegerInstance()

    private lateinit var binding: DonutProgressBinding

    /**
     * A single instance, so LiveData ignores repeated observe calls with the same owner (from
     * setViewModel and onAttachedToWindow) instead of adding duplicate observers.
     */
    private val observer: Observer<Pair<Int, Int>> = Observer { dispatchCalorieData(this, it) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Does nothing until a view model is set. Every call still starts a new load for calendar,
     * even when the observer is already registered.
     */
    private fun observeViewModel() {
        viewModel?.getCaloriesLiveData()?.observe(this, observer)
        viewModel?.loadWorkoutPair(ObvivioApp.getInstance().profile, calendar)
    }

    @Suppress("SameParameterValue")
    private fun trackCardEvent(clickMetadata: String) {
        CleverTapUtils.sendEventWithExtra(
            "workout_card",
            "user_action", clickMetadata
        )
    }

    private fun setClickListener() {
        binding.container.setOnClickListener {
            onCardClick(this)
        }
    }

    fun setViewModel(viewModel: TrackerViewModel) {
        this.viewModel = viewModel
        observeViewModel()
    }

    private fun updateCalorieViews(burnBudget: Int, calorieBurnt: Int) {
        // Pair.first is the budget and second is the burnt amount; a progress result above 100
        // becomes 100.
        var progress = ObvivioUtils.getProgress(calorieBurnt, burnBudget)
        progress = progress.coerceIn(0, 100)
        val progressAnim = ObjectAnimator.ofFloat(
            binding.progressRing, "progress",
            progress.toFloat()
        )
        progressAnim.duration = 500
        progressAnim.interpolator = DecelerateInterpolator()
        progressAnim.start()
        val targetBurnBudgetString = numberFormat.format(burnBudget)
        // Zero or negative burn shows only the budget. Otherwise the caption shows both amounts,
        // for example 150 burnt of 300 formatted as "150" and "300".
        if (calorieBurnt <= 0) {
            binding.captionText.text = context.getString(R.string.workout_caption_no_burn)
            binding.percentText.text =
                context.getString(R.string.workout_burn_budget, targetBurnBudgetString)
        } else {
            val currentBurntString = numberFormat.format(calorieBurnt)
            binding.captionText.text =
                context.getString(R.string.workout_caption_burnt_of_budget, currentBurntString, targetBurnBudgetString)
            binding.percentText.text = context.getString(R.string.workout_progress_label)
        }
    }

    override fun onAttachedToWindow() {
        super<LifecycleFrameLayout>.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so date events arrive only while the
        // card is attached.
        EventBusHelper.register(this)
        observeViewModel()
    }

    override fun onDetachedFromWindow() {
        EventBusHelper.unregister(this)
        super<LifecycleFrameLayout>.onDetachedFromWindow()
    }

    // Reloads the workout data for the newly selected date
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED")
    fun onEventMainThread(event: CalendarHolder) {
        // Stored so a later click opens the same date; the reloaded pair arrives through the
        // LiveData observer.
        calendar = event.cal
        viewModel?.loadWorkoutPair(ObvivioApp.getInstance().profile, calendar)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding =
            DonutProgressBinding.inflate(LayoutInflater.from(context), this, true)
        setClickListener()
    }

    companion object {
        @JvmStatic
        private fun dispatchCalorieData(cardViewSmall: WorkoutTrackerCardViewSmall, pair: Pair<Int, Int>) {
            cardViewSmall.updateCalorieViews(pair.first, pair.second)
        }

        @JvmStatic
        private fun onCardClick(cardViewSmall: WorkoutTrackerCardViewSmall) {
            // The shared analytics source fields are set to "details" before the workout screen
            // opens.
            AnalyticsConstantsV2.SOURCE_TRACK_ALL = "details"
            AnalyticsConstantsV2.SOURCE_ACTIVITY_TRACK = "details"
            WorkoutHomeActivity.start(cardViewSmall.context, cardViewSmall.calendar, null)
            cardViewSmall.trackCardEvent("click_card")
        }
    }
}
