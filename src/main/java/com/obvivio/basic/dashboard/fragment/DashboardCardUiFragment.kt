package com.obvivio.basic.dashboard.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvivio.basic.fragments.PointsStreakFragment
import databinding.ShimmerCardBinding
import java.util.Calendar

/**
 * The dashboard's home tab: the points and streak menu of [PointsStreakFragment] over a
 * pull-to-refresh column of cards, with the daily banner card at its top. The dashboard adds it
 * under PointsStreakFragment's class name and finds it again by that tag.
 */
class DashboardCardUiFragment : PointsStreakFragment<DashboardCardUiFragmentBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DashboardCardUiFragmentBinding =
        DashboardCardUiFragmentBinding.inflate(inflater, container, false)

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? =
        if (canUpdateViews()) binding.refreshLayout else null

    override val dailyLog: ShimmerCardBinding?
        get() = if (canUpdateViews()) binding.dailyLog else null

    override fun onDateSelected(newDate: Calendar) {
        // Nothing on this page depends on the date: the base reloads the day's points after this.
    }

    override fun onPrepareSync() {
        // The page keeps no data of its own; the points, objectives and dashboard syncs that
        // follow fill it.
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
