/*
 * Binds a fixed list of goals into rows that share one GoalState. That state and the empty-journey
 * check decide each row's image, subtext, divider and action icon. Layout-wide choices are made
 * once per holder in onCreateViewHolder, and per-goal content is set in onBindViewHolder. One
 * shared click listener recovers the goal and its image view from tags that the bind step stores
 * on the row root, then passes them to GoalCallback.
 */
package com.obvivio.basic.journey.presentation.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.basic.R
import com.obvivio.journey.JourneyUtils
import com.obvivio.journey.data.model.Goal
import goals.GoalState
import app.journey.prefs.JourneyPreference as GoalPref
import databinding.GoalItemBinding
import goallistener.GoalCallback

class GoalsAdapter(
    private val context: Context,
    private val goals: List<Goal>,
    private val goalState: GoalState,
    private val callback: GoalCallback
) : RecyclerView.Adapter<GoalsAdapter.GoalViewHolder>() {

    private val pref by lazy { GoalPref(context) }
    /**
     * This is computed once, when the adapter is built. If the journey changes later, the rows
     * keep the old placeholder choice until a new adapter is made.
     */
    private val showPlaceholderImage = JourneyUtils.isJourneyEmpty()
    private val inflater = LayoutInflater.from(context)

    private val defaultTextColor = ContextCompat.getColor(context, R.color.goalTextDefault)
    private val highlightTextColor = ContextCompat.getColor(context, R.color.goalTextHighlight)

    /**
     * This single listener serves every row, so it finds the row's data from view tags rather than
     * from captured variables. If either tag is missing or has the wrong type, the click is
     * ignored.
     */
    private val clickListener = View.OnClickListener { view ->
        val goal = view.tag as? Goal ?: return@OnClickListener
        val imgView = view.getTag(R.id.idImgGoal) as? View ?: return@OnClickListener
        callback.onGoalClick(goal, goalState, imgView)
    }

    override fun onBindViewHolder(holder: GoalViewHolder, position: Int) {
        with(holder.binding) {

            val goal = goals[position]

            tvText.text = HtmlUtils.fromHtml(goal.name)

            if (showPlaceholderImage) {
                imgGoal.setImageResource(R.drawable.goalPlaceholder)
            } else {
                ImageUtils.loadImage(context, goal.imageUrl, imgGoal)
            }

            // In the Empty state, the subtext shows progress from the local tracking log instead
            // of the goal's own subtext. For example, a goal with 3 log entries gets
            // goalProgressCount formatted with 3, in the highlight colour. A goal with no entries
            // gets goalNoProgress in the default colour.
            if (goalState == GoalState.Empty) {
                if (pref.getTrackingLog(goal.id).isNotEmpty()) {
                    tvSubtext.text = context.getString(R.string.goalProgressCount, pref.getTrackingLog(goal.id).size)
                    tvSubtext.setTextColor(highlightTextColor)
                } else {
                    tvSubtext.setText(R.string.goalNoProgress)
                    tvSubtext.setTextColor(defaultTextColor)
                }
            } else {
                tvSubtext.text = HtmlUtils.fromHtml(goal.subtext)
                tvSubtext.setTextColor(defaultTextColor)
            }

            // The click listener reads the goal and its image view back from these tags
            root.tag = goal
            root.setTag(R.id.idImgGoal, imgGoal)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalViewHolder {

        val binding = GoalItemBinding.inflate(inflater, parent, false)
        val holder = GoalViewHolder(binding)

        // The divider shows only when real images are in use and the shared state is neither
        // Completed nor Empty. Because every row shares goalState, deciding this at creation time
        // covers every bind.
        val showDivider = !showPlaceholderImage && goalState != GoalState.Completed && goalState != GoalState.Empty
        with(holder.binding) {
            // vDivider is nullable in the binding, so the visibility is set only when the layout
            // has that view.
            vDivider?.visibility = if (showDivider) View.VISIBLE else View.GONE

            ivAction.setImageResource(
                if (goalState == GoalState.InProgress) {
                    R.drawable.goalActionInProgress
                } else {
                    R.drawable.goalActionDefault
                }
            )

            // The listener is attached once per holder. Recycled rows stay correct because
            // onBindViewHolder rewrites both tags.
            root.setOnClickListener(clickListener)
        }

        return holder
    }

    override fun getItemCount(): Int {
        return goals.size
    }

    class GoalViewHolder(val binding: GoalItemBinding) : RecyclerView.ViewHolder(binding.root)
}
