package com.obvivio.basic.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dashboard.adapter.ActivityHost
import app.dashboard.adapter.TrackerAdapter2
import com.obvivio.basic.dashboard.custom_view.TrackerViewModel
import com.obvivio.basic.dashboard.presentation.viewmodel.DashboardViewModel
import com.obvivio.basic.fragments.PointsStreakFragment
import databinding.ShimmerCardBinding
import food.intro.FoodCardIntroCallback
import java.util.Calendar

/**
 * The dashboard's home tab: the points and streak menu of [PointsStreakFragment] over a
 * pull-to-refresh page with the daily banner card at its top and the home list below it, one
 * section after another (the day's trackers). The sections share the dashboard's view models.
 * The dashboard adds it under PointsStreakFragment's class name and finds it again by that tag.
 */
class DashboardCardUiFragment : PointsStreakFragment<DashboardCardUiFragmentBinding>() {

    private val trackerViewModel: TrackerViewModel by activityViewModels()
    private val dashboardViewModel: DashboardViewModel by activityViewModels()

    private var trackerAdapter: TrackerAdapter2? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DashboardCardUiFragmentBinding =
        DashboardCardUiFragmentBinding.inflate(inflater, container, false)

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? =
        if (canUpdateViews()) binding.refreshLayout else null

    override val dailyLog: ShimmerCardBinding?
        get() = if (canUpdateViews()) binding.dailyLog else null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        trackerAdapter = TrackerAdapter2(
            context, trackerViewModel, dashboardViewModel,
            activity as? FoodCardIntroCallback, activity as? ActivityHost
        )
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = ConcatAdapter(sections())
        // The smart scale card follows the dashboard's answer (kept in AppDashboardPref).
        trackerViewModel.getDashboardResponse().observe(viewLifecycleOwner) {
            trackerAdapter?.setGarbeRioData(it.garbeRioCardStateData)
        }
    }

    /** The home list's sections, top to bottom. */
    private fun sections(): List<RecyclerView.Adapter<out RecyclerView.ViewHolder>> =
        listOfNotNull(trackerAdapter)

    override fun onDestroyView() {
        trackerAdapter = null
        super.onDestroyView()
    }

    /** A new day: the tracker cards load its meals, calories, water, fasting and workout. */
    override fun onDateSelected(newDate: Calendar) {
        trackerViewModel.refreshTrackers(newDate)
    }

    /** A pull to refresh: the page shows it is loading until the syncs that follow are done. */
    override fun onPrepareSync() {
        getSwipeRefreshLayout()?.isRefreshing = true
    }

    /**
     * Whether this page refreshes itself on a back press instead of letting the dashboard handle
     * it. The card page has no auto refresh: the back press goes on to the dashboard.
     */
    fun isAutoRefreshEnabled(): Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(): DashboardCardUiFragment = DashboardCardUiFragment()
    }
}
