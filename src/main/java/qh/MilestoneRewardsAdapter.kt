package qh

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import mh.MilestoneReward

/**
 * The joined challenge's milestone timeline: each milestone with its reward, achieved ones marked
 * done.
 */
class MilestoneRewardsAdapter(context: Context) : RecyclerView.Adapter<MilestoneRewardsAdapter.MilestoneViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<MilestoneReward>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(milestones: List<MilestoneReward>) {
        items.clear()
        items.addAll(milestones)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilestoneViewHolder =
        MilestoneViewHolder(inflater.inflate(R.layout.item_milestone_reward, parent, false))

    override fun onBindViewHolder(holder: MilestoneViewHolder, position: Int) = holder.bind(items[position])

    class MilestoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.milestone_title)
        private val reward: TextView = view.findViewById(R.id.milestone_reward_text)
        private val achieved: View = view.findViewById(R.id.milestone_achieved_icon)

        fun bind(item: MilestoneReward) {
            title.text = HtmlUtils.fromHtml(item.title)
            reward.text = HtmlUtils.fromHtml(item.rewardText)
            achieved.visibility = if (item.isAchieved) View.VISIBLE else View.INVISIBLE
        }
    }
}
