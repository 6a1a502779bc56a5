/*
 * Shows one row telling how many goals remain before the next stage, with the text formatted once
 * when the row is created.
 */
package app.journey.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding6.LinearTextBinding
import com.obvivio.basic.R

class StageProgressAdapter(
    private val context: Context,
    private val countOfGoalToFinish: Int,
    private val previousStageName: String?,
    private val currentStageName: String
) : RecyclerView.Adapter<StageProgressAdapter.StageViewHolder>() {

    class StageViewHolder(val binding: LinearTextBinding) : RecyclerView.ViewHolder(binding.root)

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageViewHolder {
        val binding = LinearTextBinding.inflate(layoutInflater, parent, false)
        val viewHolder = StageViewHolder(binding)
        /**
         * The arguments fill the format string in order: count, singular or plural noun, previous
         * stage name (the novice string when null), and current stage name. Only a count of
         * exactly 1 gets the singular noun, so 0 and 2 both get the plural. Example: count 1 with
         * previousStageName null passes 1, the goal string and the novice string.
         */
        viewHolder.binding.textOne.text = context.getString(
                R.string.complete_pending_goals_to_reach_next_stage,
                countOfGoalToFinish,
                if (countOfGoalToFinish == 1) context.getString(R.string.goal)
                else context.getString(R.string.goals),
                previousStageName ?: context.getString(R.string.novice),
                currentStageName
        )
        return viewHolder
    }

    override fun onBindViewHolder(holder: StageViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return 1
    }
}
