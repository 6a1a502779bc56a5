package qh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import mh.ChallengeItem

/** The cruiser challenge's rules or "about" lines, each marked with the section's accent colour. */
class CruiserAdapter(
    context: Context,
    @ColorRes accentColorRes: Int,
) : ListAdapter<ChallengeItem, CruiserAdapter.ItemViewHolder>(DIFF) {

    private val inflater = LayoutInflater.from(context)
    private val accentColor = ContextCompat.getColor(context, accentColorRes)

    fun updateItems(items: List<ChallengeItem>) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(inflater.inflate(R.layout.item_cruiser_rule, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val bullet: View = view.findViewById(R.id.cruiser_rule_bullet)
        private val title: TextView = view.findViewById(R.id.cruiser_rule_title)
        private val description: TextView = view.findViewById(R.id.cruiser_rule_description)

        fun bind(item: ChallengeItem) {
            bullet.setBackgroundColor(accentColor)
            title.text = HtmlUtils.fromHtml(item.title)
            title.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            description.text = HtmlUtils.fromHtml(item.description)
            description.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ChallengeItem>() {
            override fun areItemsTheSame(oldItem: ChallengeItem, newItem: ChallengeItem) =
                oldItem.title == newItem.title
            override fun areContentsTheSame(oldItem: ChallengeItem, newItem: ChallengeItem) = oldItem == newItem
        }
    }
}
