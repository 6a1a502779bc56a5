/*
 * Shows a horizontally scrolling list of coaches as the only row of an outer adapter. When that
 * row is created, its inner RecyclerView gets a horizontal layout manager and the shared
 * RealTimeCoachAdapter, and is remembered so scrollToTop can scroll it back to position 0.
 * setExperts forwards data straight to the inner adapter, whether or not the row exists yet.
 */
package com.obvivio.onboarding_growth_flow.real_time_coaches

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.onboarding_growth_flow.Expert
import com.obvivio.snappingui.SnappingRecyclerView
import databinding.LayoutRealTimeCoachesBinding

class OnboardingLoadingRTCoachAdapterParent(
    private val context: Context,
    private val ralreRiaListener: RealTimeCoachAdapter.RalreRiaListener
) : RecyclerView.Adapter<OnboardingLoadingRTCoachAdapterParent.CoachViewHolder>() {

    /**
     * Built once on first use and shared by every created row, so experts set earlier are kept.
     */
    private val mAdapter by lazy {
        RealTimeCoachAdapter(context, ralreRiaListener)
    }
    /**
     * Stays null until a row is created, so scrollToTop does nothing before then.
     */
    private var recyclerView: RecyclerView? = null
    private val layoutInflater = LayoutInflater.from(context)

    class CoachViewHolder(val binding: LayoutRealTimeCoachesBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Nothing to bind per position, because the content comes from mAdapter.
     */
    override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
        // no op
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachViewHolder {
        val binding = LayoutRealTimeCoachesBinding.inflate(layoutInflater, parent, false)
        val viewHolder = CoachViewHolder(binding)
        (viewHolder.binding.recyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
            recyclerView = this
        }
        return viewHolder
    }

    fun scrollToTop() {
        try {
            recyclerView?.smoothScrollToPosition(0)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    // A single row that hosts the horizontal list of coaches
    override fun getItemCount(): Int {
        return 1
    }

    fun setExperts(experts: List<Expert>) {
        mAdapter.updateExperts(experts)
    }
}
