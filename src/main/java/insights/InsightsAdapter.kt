package insights

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.cgm.data.model.RiaInsight
import com.obvivio.base.utils.HtmlUtils

/**
 * The insight cards under the metabolic score chart: each insight's title and message, in the
 * order the server sends them (MetabolicScoreActivity submits the selected day's list).
 */
class InsightsAdapter : ListAdapter<RiaInsight, InsightsAdapter.InsightViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightViewHolder =
        InsightViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ria_insight, parent, false))

    override fun onBindViewHolder(holder: InsightViewHolder, position: Int) {
        val parameters = getItem(position).parameters
        holder.title.text = parameters?.title.orEmpty()
        holder.message.text = HtmlUtils.fromHtml(parameters?.msg.orEmpty())
    }

    class InsightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_insight_title)
        val message: TextView = itemView.findViewById(R.id.tv_insight_subtitle)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<RiaInsight>() {
            override fun areItemsTheSame(oldItem: RiaInsight, newItem: RiaInsight): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: RiaInsight, newItem: RiaInsight): Boolean = oldItem == newItem
        }
    }
}
