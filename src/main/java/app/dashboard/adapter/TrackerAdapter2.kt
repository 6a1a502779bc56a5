/*
 * Supplies a single dashboard tracker card to a ToggleableAdapter and wires one shared
 * TrackerViewModel into each tracker view on that card. Building the adapter immediately asks the
 * view model for the snap config of the current calendar date. createInnerViewHolder inflates the
 * layout and attaches view models and listeners once. onBindInnerViewHolder pushes the stored
 * garbeRio state into the card and resets which parts are visible. setGarbeRioData replaces that
 * state and then calls the base adapter's show().
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.binding3.DashboardTrackersBinding
import app.dashboard.AppDashboardPref
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel
import com.obvivio.basic.dashboard.model.GarbeRioCardStateData
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel
import food.intro.FoodCardIntroCallback
import ui.pager.ToggleableAdapter

@StabilityInferred(parameters = 0)
class TrackerAdapter2(
    context: Context,
    private val trackerViewModel: TrackerViewModel,
    private val dashboardViewModel: DashboardViewModel,
    private val trackerListener: FoodCardIntroCallback?,
    private val foodEatenListener: ActivityHost?
) : ToggleableAdapter<TrackerAdapter2.GarbeRioCardViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Stays null until setGarbeRioData runs, so any bind before that passes null to setCardState.
     */
    private var garbeRioState: GarbeRioCardStateData? = null

    init {
        val currentDate = CalendarSingleton.getCalendar()
        trackerViewModel.fetchSnapConfig(currentDate)
    }

    /**
     * The subtitle and the included tracker share this listener, which only forwards to onRetry
     * and ignores the clicked view.
     */
    private val clickListener = View.OnClickListener { view ->
        trackerListener?.onRetry()
    }

    private fun refresh() {
        show()
    }

    /**
     * Visibility is reset on every bind: the garbeRio tracker and the included tracker are shown,
     * the weight tracker is hidden but keeps its space (INVISIBLE), and the subtitle is removed
     * from the layout (GONE).
     */
    override fun onBindInnerViewHolder(holder: GarbeRioCardViewHolder) {
        holder.binding.apply {
            garbeRioTracker.visibility = View.VISIBLE
            garbeRioTracker.setCardState(garbeRioState)

            includedTracker.root.visibility = View.VISIBLE
            weightTracker.visibility = View.INVISIBLE
            subtitleText.visibility = View.GONE
        }
    }

    override fun createInnerViewHolder(parent: ViewGroup): GarbeRioCardViewHolder {
        return GarbeRioCardViewHolder.inflate(inflater, parent).apply {
            binding.apply {
                // This wiring happens once per holder. lanleTor receives both view models and both
                // listeners, with null as its fourth argument, while the other trackers share
                // trackerViewModel.
                lanleTor.initialize(trackerViewModel, dashboardViewModel, trackerListener, null, foodEatenListener)
                subtitleText.setOnClickListener(clickListener)
                includedTracker.root.setOnClickListener(clickListener)
                workoutTrackerSmall.setViewModel(trackerViewModel)
                briroRa.setViewModel(trackerViewModel)
                stepTracker.attachViewModel(trackerViewModel)
                healthConnectTracker.bindViewModel(trackerViewModel)
                sleepTracker.setViewModel(trackerViewModel)
                medicineTracker.setViewModel(trackerViewModel)
            }
        }
    }

    fun setGarbeRioData(data: GarbeRioCardStateData?) {
        // A null argument falls back to the state stored in AppDashboardPref, so
        // setGarbeRioData(null) shows that saved state instead of clearing the card.
        this.garbeRioState = data ?: AppDashboardPref.instance.getGarbeRioCardState()
        refresh()
    }

    @StabilityInferred(parameters = 0)
    class GarbeRioCardViewHolder(val binding: DashboardTrackersBinding) : ToggleableAdapter.InnerViewHolder(binding.root) {
        override fun getContentView(): View = binding.root

        override fun shouldWrap(): Boolean = false

        companion object {
            fun inflate(inflater: LayoutInflater, parent: ViewGroup): GarbeRioCardViewHolder {
                val binding = DashboardTrackersBinding.inflate(inflater, parent, false)
                return GarbeRioCardViewHolder(binding)
            }
        }
    }
}
