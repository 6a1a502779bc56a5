/*
 * Supplies a single header row whose title and subtitle reflect the stored goal API response and
 * whether the journey is empty. All text is chosen while the holder is created, from the
 * preference data at that moment; binding sets nothing. The header does not change after that
 * until a new holder is created.
 */
package com.obvivio.basic.journey.presentation.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.journey.JourneyUtils
import app.journey.prefs.JourneyPreference as GoalPref
import databinding.GoalsHeaderBinding
import goallistener.GoalCallback

class GoalsHeaderAdapter(
    val context: Context,
    private val listener: GoalCallback,
    private val shouldShowAnim: Boolean
) : RecyclerView.Adapter<GoalsHeaderAdapter.GoalsHeaderViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val pref by lazy { GoalPref(context) }
    /**
     * Left empty because the header text is fully set in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: GoalsHeaderViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalsHeaderViewHolder {

        val binding = GoalsHeaderBinding.inflate(inflater, parent, false)
        val holder = GoalsHeaderViewHolder(binding)

        // If no response is stored, this is null, and both flags below become false.
        val goalsData = pref.getGoalApiResponse()

        with(holder.binding) {

            val hasInProgressGoal = !goalsData?.activeGoals.isNullOrEmpty()
            val hasCompletedGoal = !goalsData?.finishedGoals.isNullOrEmpty()

            // The branches are checked in order, so active goals take priority over an empty
            // journey. Next comes a journey with finished goals only. For example, no active
            // goals, two finished goals and a non-empty journey give the default title. No goals
            // at all and a non-empty journey give the empty title.
            when {

                hasInProgressGoal -> {
                    tvGoalHeaderTitle.setText(context.getString(R.string.goalsHeaderInProgressTitle))
                    tvGoalHeaderSubtitle.setText(context.getString(R.string.goalsHeaderInProgressSubtitle))
                }

                JourneyUtils.isJourneyEmpty() -> {
                    tvGoalHeaderTitle.setText(context.getString(R.string.goalsHeaderPlaceholderTitle))
                    tvGoalHeaderSubtitle.setText(context.getString(R.string.goalsHeaderPlaceholderSubtitle))
                }

                hasCompletedGoal || hasInProgressGoal -> {
                    tvGoalHeaderTitle.setText(context.getString(R.string.goalsHeaderDefaultTitle))
                    tvGoalHeaderSubtitle.setText(context.getString(R.string.goalsHeaderDefaultSubtitle))
                }

                else -> {
                    tvGoalHeaderTitle.setText(context.getString(R.string.goalsHeaderEmptyTitle))
                    tvGoalHeaderSubtitle.setText(context.getString(R.string.goalsHeaderEmptySubtitle))
                }
            }
        }

        return holder
    }

    /**
     * There is always exactly one header row, whatever the stored goal data.
     */
    override fun getItemCount(): Int {
        return 1
    }

    class GoalsHeaderViewHolder(val binding: GoalsHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)
}
