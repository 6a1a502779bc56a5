/*
 * Fills the goal card from the app profile. bind first lets WeightTrackerUtils.showGoalProgress
 * fill the donut and title, then updateGoalState picks one of two looks. With an active goal, it
 * shows the donut, the weeks remaining and a change-goal icon tagged "change_goal". Without one,
 * it shows a plain icon, a set-goal title and a subtitle with the ideal weight range, tagged
 * "set_goal". GoalCardAdapter reads that tag on click. Every view lookup is nullable, so a layout
 * without an id just skips that view.
 */
package app.weight.photos

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.github.lzyzsd.circleprogress.DonutProgress
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.weight_tracker.domain.WeightDisplayUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils

class GoalCardViewHolder(itemView: View, private val context: Context) :
    RecyclerView.ViewHolder(itemView) {
    private val progressDonut: DonutProgress? = itemView.findViewById(R.id.progress_donut)
    private val icon: ImageView? = itemView.findViewById(R.id.icon)
    private val titleText: TextView? = itemView.findViewById(R.id.text_goal)
    private val subtitleText: TextView? = itemView.findViewById(R.id.text_sub_goal)
    val actionIcon: ImageView? = itemView.findViewById(R.id.icon_action)

    /**
     * Fetched once per holder; each bind then asks this same Profile whether a goal is active.
     */
    private val profile: Profile = ObvivioApp.getInstance().getProfile()

    private fun updateGoalState() {
        // The active branch leaves the title written by showGoalProgress; only the inactive branch
        // overwrites it.
        if (profile.isWeightGoalActive()) {
            progressDonut?.visibility = View.VISIBLE
            icon?.visibility = View.GONE

            // Weeks remaining are measured from the current date given by DateUtils2.
            subtitleText?.text = WeightTrackerUtils.getWeeksRemainingText(
                context,
                profile,
                DateUtils2.getCalendar().time
            )

            actionIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_change_goal))
            actionIcon?.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.change_goal_tint
                )
            )
            // Both branches set the tag, so a rebind after the goal state changes replaces the
            // previous action.
            actionIcon?.setTag(R.id.tag_action, "change_goal")
        } else {
            // INVISIBLE rather than GONE keeps the donut's space in the layout while the icon is
            // shown.
            progressDonut?.visibility = View.INVISIBLE
            icon?.visibility = View.VISIBLE

            actionIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_set_goal))
            actionIcon?.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.set_goal_tint
                )
            )
            actionIcon?.setTag(R.id.tag_action, "set_goal")

            titleText?.text = context.getString(R.string.set_goal_title)
            subtitleText?.text = context.getString(
                R.string.set_goal_subtitle,
                WeightDisplayUtils.getIdealWeightRangeText(context, profile)
            )
        }
    }

    fun bind() {
        // Order matters: updateGoalState runs second, so with no goal its set-goal title replaces
        // whatever showGoalProgress wrote.
        titleText?.let { WeightTrackerUtils.showGoalProgress(context, progressDonut, it) }
        updateGoalState()
    }
}
