/*
 * Shows one card per goal and reports taps to a GoalClickListener. The PurchaseState given at
 * construction fixes the per-holder look (divider, selection icon) once in onCreateViewHolder.
 * onBindViewHolder fills the name, image and subtext for each goal, then stores the goal and its
 * image view as tags on the card root. One shared click listener reads those tags back, so a tap
 * forwards the bound goal, the adapter's state and the image view as the transition view.
 */
package app.journey.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardItemBinding22
import app.journey.prefs.JourneyPreference
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.journey.JourneyUtils
import com.obvivio.journey.data.model.Goal
import plan.state.PurchaseState

class GoalListAdapter(
    private val context: Context,
    private val goals: List<Goal>,
    private val goalState: PurchaseState,
    private val callback: GoalClickListener,
) : RecyclerView.Adapter<GoalListAdapter.GoalViewHolder>() {

    class GoalViewHolder(val binding: CardItemBinding22) : RecyclerView.ViewHolder(binding.root)

    /**
     * Created only on first use, which happens only in LoadingState for a goal tracked today.
     */
    private val goalStore by lazy { JourneyPreference(context) }
    private val isNightMode = JourneyUtils.isJourneyEmpty()
    private val layoutInflater = LayoutInflater.from(context)
    private val primaryColor = ContextCompat.getColor(context, R.color.goal_subtext_color)
    private val accentColor = ContextCompat.getColor(context, R.color.goal_dot_color)

    /**
     * Both tags are set at the end of onBindViewHolder; if either is missing, the tap is ignored.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val goal = view.tag as? Goal ?: return@OnClickListener
        val imageView = view.getTag(R.id.goalImage) as? View ?: return@OnClickListener
        callback.onGoalClicked(goal, goalState, imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder {
        val binding = CardItemBinding22.inflate(layoutInflater, parent, false)
        val viewHolder = GoalViewHolder(binding)

        // The divider shows only when goalState is neither LoadingState nor CancelledState and
        // isNightMode is false; it is set here once because it depends only on constructor values.
        if (goalState != PurchaseState.LoadingState && goalState != PurchaseState.CancelledState && !isNightMode) {
            viewHolder.binding.divider?.visibility = View.VISIBLE
        } else {
            viewHolder.binding.divider?.visibility = View.GONE
        }

        // The selected icon shows only for SuccessState; every other state gets the deselected
        // icon.
        viewHolder.binding.image1.setImageResource(
            if (goalState == PurchaseState.SuccessState) {
                R.drawable.ic_selected
            } else {
                R.drawable.ic_deselected
            }
        )

        viewHolder.binding.root.setOnClickListener(itemClickListener)

        return viewHolder
    }

    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
        val binding = holder.binding
        val goal = goals[position]

        val tvName = binding.tvText.apply {
            text = HtmlUtils.fromHtml(goal.name)
        }

        val tvSubtext = binding.tvSubtext
        val ivGoal = binding.image2

        if (isNightMode) {
            ivGoal.setImageResource(R.drawable.ic_goal_placeholder)
        } else {
            ImageLoader2.loadImage(context, goal.imageUrl, ivGoal)
        }

        // Each branch also sets the text color, because a recycled holder would otherwise keep the
        // accent color from an earlier goal. Example: a goal tracked today whose log has 3 entries
        // gets the remaining-count string formatted with 3, in the accent color.
        if (goalState == PurchaseState.LoadingState) {
            if (JourneyUtils.isTrackedToday(goal.id)) {
                val trackingLog = goalStore.getTrackingLog(goal.id)
                tvSubtext.text = context.getString(
                    R.string.journey_tracking_remaining_for_goal,
                    trackingLog.size
                )
                tvSubtext.setTextColor(accentColor)
            } else {
                tvSubtext.setText(R.string.journey_untracked)
                tvSubtext.setTextColor(primaryColor)
            }

        } else {
            tvSubtext.text = HtmlUtils.fromHtml(goal.subtext)
            tvSubtext.setTextColor(primaryColor)
        }

        binding.root.tag = goal
        binding.root.setTag(R.id.goalImage, binding.image2)
    }

    override fun getItemCount(): Int = goals.size
}
