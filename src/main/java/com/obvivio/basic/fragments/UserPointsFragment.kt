/*
 * Shows the user's task points and streak points from the app profile as two icon-and-text items,
 * hiding whichever value is absent and the whole section when both are. setupViews reads the
 * profile on each call, and it is called again for every UpdateResultEvent delivered while the
 * fragment is registered, between onStart and onStop.
 */
package com.obvivio.basic.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import app.binding3.ImageTwoTextBinding
import app.binding3.SectionPairBinding
import org.greenrobot.eventbus.Subscribe
import app.ui.events.UpdateResultEvent
import org.greenrobot.eventbus.ThreadMode

class UserPointsFragment : BaseBindingFragment<SectionPairBinding>() {

    override fun setupViews() {
        val points = ObvivioApp.getInstance().profile.userPoints
        // && binds tighter than ||, so the section is hidden when points is null or when both
        // totals are null.
        if (points == null || points.totalPossiblePoints == null && points.totalPossibleStreakPoints == null) {
            binding.root.visibility = View.GONE
            return
        }

        binding.root.visibility = View.VISIBLE

        val taskPoints = points.totalPossiblePoints
        val streakPoints = points.totalPossibleStreakPoints

        // Each item is shown only when its own total exists; for example, no task total and a
        // streak total of 12 show just the streak item.
        val hasTaskPoints = taskPoints != null
        binding.lItemTasks.root.visibility = if (hasTaskPoints) View.VISIBLE else View.GONE

        val hasStreakPoints = streakPoints != null
        binding.lItemStreaks.root.visibility = if (hasStreakPoints) View.VISIBLE else View.GONE

        taskPoints?.let {
            bindPointsItem(binding.lItemTasks, it.toInt(), R.drawable.ic_task_points, R.string.title_task_points)
        }

        streakPoints?.let {
            bindPointsItem(binding.lItemStreaks, it.toInt(), R.drawable.ic_streak_points, R.string.title_streak_points)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SectionPairBinding {
        return SectionPairBinding.inflate(inflater, container, false)
    }

    /**
     * Fills one item with the icon, the number as text and the title string.
     */
    private fun bindPointsItem(itemBinding: ImageTwoTextBinding, points: Int, @DrawableRes iconResId: Int, @StringRes titleResId: Int) {
        itemBinding.icon.setImageResource(iconResId)
        itemBinding.primaryText.text = points.toString()
        itemBinding.secondaryText.text = getString(titleResId)
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so setupViews can touch the views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateResultEvent) {
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        // Unregistering before super.onStop ensures no events reach the fragment while it is
        // stopped.
        EventBusHelper.unregister(this)
        super.onStop()
    }

    companion object {
        fun create(): UserPointsFragment {
            return UserPointsFragment()
        }
    }
}
