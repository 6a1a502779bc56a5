/*
 * Shows one summary row whose heading and supporting text are picked, when the row is created,
 * from the goal response stored in JourneyPreference. Active goals take priority. Otherwise
 * JourneyUtils.isJourneyEmpty() decides whether to prompt for goals, and only after that do
 * finished goals select the restart message. Binding does nothing because the row's text never
 * changes after creation.
 */
package app.journey.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.FrameImageTextBinding2
import app.journey.prefs.JourneyPreference
import com.obvivio.basic.R
import com.obvivio.journey.JourneyUtils

class GoalSummaryAdapter(
    private val context: Context,
    private val listener: GoalClickListener,
    private val shouldShowAnim: Boolean
) : RecyclerView.Adapter<GoalSummaryAdapter.SummaryViewHolder>() {

    class SummaryViewHolder(val binding: FrameImageTextBinding2) : RecyclerView.ViewHolder(binding.root)

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val goalStore by lazy { JourneyPreference(context) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        val binding = FrameImageTextBinding2.inflate(layoutInflater, parent, false)
        val viewHolder = SummaryViewHolder(binding)
        val goals = goalStore.getGoalApiResponse()

        val tvHeading = binding.textPrimary
        val tvGoalContext = binding.textSecondary
        // Comparing with == true makes a null response or a null list count as empty, so both
        // flags are false when nothing is stored.
        val hasActiveGoals = goals?.activeGoals?.isNotEmpty() == true
        val hasFinishedGoals = goals?.finishedGoals?.isNotEmpty() == true

        if (hasActiveGoals) {
            tvHeading.text = context.getString(R.string.loading_active_goals)
            tvGoalContext.text = context.getString(R.string.hang_tight_while_we_load_active_goals)
        } else {
            if (JourneyUtils.isJourneyEmpty()) {
                tvHeading.text = context.getString(R.string.there_goals_for_this_day)
                tvGoalContext.text = context.getString(R.string.select_goals_below_to_see_your_journey)
            } else {
                // Example: no active goals, isJourneyEmpty false and two finished goals give the
                // restart texts; with no finished goals either, the last branch runs.
                if (hasFinishedGoals && !hasActiveGoals) {
                    tvHeading.text = context.getString(R.string.all_of_your_goals_journey)
                    tvGoalContext.text = context.getString(R.string.lets_restart_goals)
                } else {
                    tvHeading.text = context.getString(R.string.you_dont_have_active_goals)
                    tvGoalContext.text = context.getString(R.string.select_goals_to_continue_journey)
                }
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return 1
    }
}
