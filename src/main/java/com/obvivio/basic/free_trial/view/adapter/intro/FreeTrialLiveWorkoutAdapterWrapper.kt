/*
 * Shows a list of live workouts as one horizontally scrolling row inside an outer RecyclerView.
 * All setup happens in onCreateViewHolder. The inner RecyclerView gets a horizontal
 * LinearLayoutManager and a FaDataGroup adapter filled with the constructor's list. It also gets a
 * scroll listener that reports the first drag to Analytics, and a start-gravity snapper.
 * onBindViewHolder adds nothing, so each row shows whatever was set when its holder was created.
 */
package com.obvivio.basic.free_trial.view.adapter.intro

import analytics.Analytics
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import databinding.FreeTrialLiveWorkoutBinding
import liveworkout.LiveWorkoutItem
import snap.GravitySnapper
import workoutlist.FaDataGroup

@StabilityInferred(parameters = 0)
class FreeTrialLiveWorkoutAdapterWrapper(context: Context, private val workouts: List<LiveWorkoutItem>) :
    RecyclerView.Adapter<FreeTrialLiveWorkoutAdapterWrapper.LiveWorkoutViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds the adapter from the most recent onCreateViewHolder call, and is replaced if the outer
     * list creates another holder.
     */
    private var workoutAdapter: FaDataGroup? = null
    /**
     * Belongs to the wrapper rather than to a holder. Once one drag is reported, drags in any
     * other holder this wrapper creates are not reported.
     */
    private var shouldTrackSwipe = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveWorkoutViewHolder {
        val binding = FreeTrialLiveWorkoutBinding.inflate(inflater, parent, false)
        val holder = LiveWorkoutViewHolder(binding)

        holder.binding.recyclerView.let { rv ->
            rv?.visibility = View.VISIBLE
            rv.layoutManager =
                LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)

            // The trailing lambda is empty, so whatever FaDataGroup invokes it for does nothing
            // here.
            workoutAdapter = FaDataGroup(rv.context, true) {
            }
            rv.adapter = workoutAdapter
            // The items are the constructor's list, set once the adapter is attached.
            workoutAdapter?.setItems(workouts)
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the first drag is tracked
                    if (shouldTrackSwipe && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Analytics.trackEvent("studio_cards_swipe")
                        shouldTrackSwipe = false
                    }
                }
            })

            // A failure to attach the snapper is logged and swallowed. The row still shows, only
            // without snapping.
            try {
                GravitySnapper(Gravity.START).apply {
                    attachToRecyclerView(rv)
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: LiveWorkoutViewHolder, position: Int) {
    }

    /**
     * Fixed at one, because the whole workout list lives in a single row. An empty list still
     * gives one row with an empty inner list.
     */
    override fun getItemCount() = 1

    @StabilityInferred(parameters = 0)
    class LiveWorkoutViewHolder(val binding: FreeTrialLiveWorkoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
