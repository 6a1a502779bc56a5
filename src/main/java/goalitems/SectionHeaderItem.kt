package goalitems

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextViewBinding3
import com.obvivio.basic.R
import goals.GoalState

/**
 * A section title of the goals list: the stage's name when one is given, else the name of the
 * goal state the section lists (active, finished, unlocked, locked goals).
 */
class SectionHeaderItem(
    private val context: Context,
    private val goalState: GoalState,
    private val stageName: String? = null
) : RecyclerView.Adapter<SectionHeaderItem.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TextViewBinding3.inflate(LayoutInflater.from(context), parent, false)
        binding.textView.text = stageName ?: context.getString(
            when (goalState) {
                GoalState.Completed -> R.string.finished_goals
                GoalState.Unlocked -> R.string.unlocked_goals
                GoalState.Locked -> R.string.locked_goals
                else -> R.string.active_goals
            }
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

    override fun getItemCount(): Int = 1

    class ViewHolder(val binding: TextViewBinding3) : RecyclerView.ViewHolder(binding.root)
}
