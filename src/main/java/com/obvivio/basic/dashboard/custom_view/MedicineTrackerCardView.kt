/*
 * Shows medicine adherence on a donut, using logged and required counts from the
 * TrackerViewModel's meal-totals LiveData for the card's calendar day. setViewModel must be called
 * before the card is attached, because onAttachedToWindow both observes the LiveData and asks the
 * view model to load totals. EventBus calendar events later change the day and reload. A tap opens
 * the medicine tracker and sends a click_card event.
 */
package com.obvivio.basic.dashboard.custom_view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.widgets.LifecycleFrameLayout
import com.obvivio.basic.R
import com.obvivio.trackers.medicine_v2.presentation.home.MedicineTrackerV2Activity
import app.schedule.CalendarHolder
import java.util.Calendar
import kotlin.Pair
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import databinding.DonutProgressLayoutBinding

class MedicineTrackerCardView(
    context: Context,
    attrs: AttributeSet?
) : LifecycleFrameLayout(context, attrs) {

    private var binding: DonutProgressLayoutBinding? = null
    /**
     * Starts at the singleton's diary date and changes only through the CalendarHolder event.
     */
    private var calendar: Calendar = Singletons.CalendarSingleton.INSTANCE.diaryDate
    private var viewModel: TrackerViewModel? = null

    /**
     * Delivers the logged count first and the required count second to updateProgress, once the
     * binding exists.
     */
    private val progressObserver = Observer<Pair<Int, Int>> {
        binding?.let { binding -> updateProgress(binding, it.first, it.second) }
    }

    fun setViewModel(viewModel: TrackerViewModel) {
        this.viewModel = viewModel
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.register(this)
        observeViewModel()
    }

    override fun onDetachedFromWindow() {
        EventBusHelper.unregister(this)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DonutProgressLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.let(::setListener)
    }

    private fun observeViewModel() {
        viewModel?.getMealTotalsData()?.observe(this, progressObserver)
        viewModel?.loadMealTotals(calendar)
    }

    private fun setListener(binding: DonutProgressLayoutBinding) {
        binding.layout.setOnClickListener {
            MedicineTrackerV2Activity.start(context)
            CleverTapUtils2.sendEventWithExtra("medicine_card", "user_action", "click_card")
        }
    }

    private fun updateProgress(binding: DonutProgressLayoutBinding, loggedMeds: Int, requiredMeds: Int) {
        // && binds tighter than ||, so the empty state shows when snap is enabled, or when both
        // counts are below 1; for example, 0 logged of 0 required is empty, but 0 logged of 2
        // required shows 0/2.
        if (viewModel?.isSnapEnabled() == true || requiredMeds < 1 && loggedMeds < 1) {
            setNoProgressData(binding)
            return
        }
        binding.textView2.text = context.getString(R.string.medicine_progress_format, loggedMeds.toString(), requiredMeds.toString())
        binding.textView1.setText(R.string.medicine_progress_caption)

        // Integer percentage: 3 of 4 gives 75, 1 of 3 gives 33, and 5 of 4 gives 125, which the
        // next line clamps to 100.
        val progress = if (requiredMeds == 0) 0 else 100 * loggedMeds / requiredMeds
        ObjectAnimator.ofFloat(binding.progress, "progress", (if (progress <= 100) progress else 100).toFloat()).apply {
            duration = 500
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    private fun setNoProgressData(binding: DonutProgressLayoutBinding) {
        binding.textView2.setText(R.string.medicine_empty_title)
        binding.textView1.setText(R.string.medicine_empty_caption)
        // The empty state sets progress directly, without the animation.
        binding.progress.progress = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CalendarHolder) {
        this.calendar = event.cal
        // The day change reloads totals, and the result arrives through the same observer.
        viewModel?.loadMealTotals(calendar)
    }
}

private val DonutProgressLayoutBinding.textView1 get() = subtitleText
private val DonutProgressLayoutBinding.textView2 get() = titleText
