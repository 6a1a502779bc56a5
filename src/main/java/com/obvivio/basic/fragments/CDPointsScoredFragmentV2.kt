/*
 * Shows a points card with up to two rows, one for task points and one for streak points, both
 * read from the app profile's user points model. initViews hides the whole card when both totals
 * are null; otherwise it shows a row for each non-null total and fills it through bindPointsItem.
 * While the fragment is started it is registered on the event bus, and each PointsScoredEvent
 * re-runs initViews so the rows show the latest totals. Registration is added in onStart and
 * removed in onStop, so events posted while the fragment is stopped are not delivered to it.
 */
package com.obvivio.basic.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.databinding.FragmentCdPointsScoredBinding
import com.obvivio.basic.databinding.ItemPointsBinding
import com.obvivio.basic.events.PointsScoredEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@StabilityInferred(parameters = 1)
class CDPointsScoredFragmentV2 : BaseViewBindingFragment<FragmentCdPointsScoredBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCdPointsScoredBinding {
        return FragmentCdPointsScoredBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // The model is read fresh on every call, so a re-run after an event picks up changed
        // totals. A null model makes both totals null and hides the card.
        val userPointsModel = ObvivioApp.getInstance().getProfile().getUserPoints()
        val totalPossiblePoints = userPointsModel?.getTotalPossiblePoints()
        val totalPossibleStreakPoints = userPointsModel?.getTotalPossibleStreakPoints()

        // Hide the whole card when there are no points of either kind
        if (totalPossiblePoints == null && totalPossibleStreakPoints == null) {
            binding.root?.visibility = View.GONE
            return
        }
        // The card is set back to visible explicitly because an earlier pass may have hidden it on
        // these same views.
        binding.root?.visibility = View.VISIBLE

        val hasAnyStaticPoints: Boolean = totalPossiblePoints != null
        binding.lItemTasks.root?.visibility = if (hasAnyStaticPoints) View.VISIBLE else View.GONE

        val hasAnyDynamicPoints: Boolean = totalPossibleStreakPoints != null
        binding.lItemStreaks.root?.visibility = if (hasAnyDynamicPoints) View.VISIBLE else View.GONE

        if (totalPossiblePoints != null) {
            // The total is converted to Int before display, so the row shows a whole number.
            bindPointsItem(binding.lItemTasks, totalPossiblePoints.toInt(),
                R.drawable.ic_points_tasks, R.string.points_tasks_title)
        }

        if (totalPossibleStreakPoints != null) {
            bindPointsItem(binding.lItemStreaks, totalPossibleStreakPoints.toInt(),
                R.drawable.ic_points_streaks, R.string.points_streaks_title)
        }
    }

    /**
     * Fills one reusable row with an icon, the number as plain text (120 shows as "120") and a
     * title resolved from resources. getString needs the fragment to be attached.
     */
    fun bindPointsItem(itemBinding: ItemPointsBinding, points: Int, @DrawableRes iconResId: Int, @StringRes
    title: Int) {
        itemBinding.ivIcon.setImageResource(iconResId)
        itemBinding.tvPoints.text = points.toString()
        itemBinding.tvTitle.text = getString(title)
    }

    /**
     * Delivered on the main thread, as view updates require, and rebuilds every row rather than
     * patching one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PointsScoredEvent) {
        initViews()
    }

    override fun onStart() {
        super.onStart()
        EventBusUtils.register(this)
    }

    override fun onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart.
        EventBusUtils.unregister(this)
        super.onStop()
    }

    companion object {
        fun newInstance(): CDPointsScoredFragmentV2 {
            return CDPointsScoredFragmentV2()
        }
    }
}
