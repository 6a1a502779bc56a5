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

/** A spotlight card's milestone timeline: each milestone's number and title, achieved ones marked. */
class MilestoneTimelineAdapter(context: Context) : RecyclerView.Adapter<MilestoneTimelineAdapter.TimelineViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<MilestoneReward>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(milestones: List<MilestoneReward>) {
        items.clear()
        items.addAll(milestones)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder =
        TimelineViewHolder(inflater.inflate(R.layout.item_milestone_timeline, parent, false))

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) = holder.bind(items[position])

    class TimelineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val number: TextView = view.findViewById(R.id.milestone_timeline_number)
        private val title: TextView = view.findViewById(R.id.milestone_timeline_title)
        private val achieved: View = view.findViewById(R.id.milestone_timeline_achieved)

        fun bind(item: MilestoneReward) {
            number.text = item.milestoneNumber.toString()
            title.text = HtmlUtils.fromHtml(item.title)
            achieved.visibility = if (item.isAchieved) View.VISIBLE else View.INVISIBLE
        }
    }
}
