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

/** The milestones a user can reach by joining the challenge: the streak to hold and its reward. */
class MilestoneInfoAdapter(context: Context) : RecyclerView.Adapter<MilestoneInfoAdapter.MilestoneInfoViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val milestones = mutableListOf<MilestoneReward>()

    @SuppressLint("NotifyDataSetChanged")
    fun setMilestones(items: List<MilestoneReward>) {
        milestones.clear()
        milestones.addAll(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        milestones.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = milestones.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilestoneInfoViewHolder =
        MilestoneInfoViewHolder(inflater.inflate(R.layout.item_milestone_info, parent, false))

    override fun onBindViewHolder(holder: MilestoneInfoViewHolder, position: Int) =
        holder.bind(milestones[position])

    class MilestoneInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val number: TextView = view.findViewById(R.id.milestone_info_number)
        private val title: TextView = view.findViewById(R.id.milestone_info_title)
        private val reward: TextView = view.findViewById(R.id.milestone_info_reward)

        fun bind(item: MilestoneReward) {
            number.text = item.milestoneNumber.toString()
            title.text = HtmlUtils.fromHtml(item.title)
            reward.text = HtmlUtils.fromHtml(item.rewardText)
        }
    }
}
