/*
 * Shows a row of filter cards: a fixed "All" card at adapter position 0, then one card per feed
 * source, with the selected card raised by elevation. Because of the leading "All" card, each
 * adapter position is one more than its feedSources index. A tap reads the position stored in the
 * card's tag and records it as selected. It then redraws so the elevation moves, sends tracking
 * events, and tells the OnFilterListener either to clear the filter or to load the tapped source
 * by its sourceId.
 */
package feeds.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FeedFilterCardBinding
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.FeedSource
import com.obvivio.basic.utils.FeedsUtils

class FeedFilterAdapter(private val context: Context,
                        private val listener: OnFilterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Loaded lazily, on first bind, and shown only on the "All" card at position 0.
     */
    private val defaultIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.filterAllIcon)
    }
    private val iconSize by lazy {
        context.resources.getDimensionPixelSize(R.dimen.filterIconSize)
    }
    /**
     * Elevation of the selected card, taken in pixels from the itemSpacing dimension; every other
     * card gets 0.
     */
    private val selectedElevation by lazy {
        context.resources.getDimensionPixelSize(R.dimen.itemSpacing).toFloat()
    }
    /**
     * One listener shared by every card, which works because the tapped card's position comes from
     * its tag.
     */
    private val filterClickListener = View.OnClickListener { v -> onFilterClick(v) }

    /**
     * Assigning a list redraws every row, and selectedPosition is left unchanged.
     */
    var feedSources: List<FeedSource> = emptyList()
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    /**
     * Adapter position of the raised card, which is 0 (the "All" card) until a card is tapped.
     */
    private var selectedPosition = 0

    class FilterViewHolder private constructor(binding: FeedFilterCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.tvFilter
        val cardView: CardView = binding.cardFilter
        val iconView: ImageView = binding.imgFilterCard

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup): FilterViewHolder {
                val binding = FeedFilterCardBinding.inflate(inflater, parent, false)
                return FilterViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the "All" card, so an empty feedSources still gives a count of 1.
        return feedSources.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //Filter
        if (holder is FilterViewHolder) {
            // Only the card at selectedPosition is raised; the full rebind after a tap lowers the
            // card that was selected before.
            when (position == selectedPosition) {
                true -> holder.cardView.cardElevation = selectedElevation
                else -> holder.cardView.cardElevation = 0f
            }

            when (position) {
                0 -> {
                    holder.titleView.text = context.getString(R.string.filterAll)
                    holder.iconView.setImageDrawable(defaultIcon)
                }
                else -> {
                    // Subtracts one to skip the "All" card, so position 1 shows feedSources[0] and
                    // position 3 shows feedSources[2].
                    val feed: FeedSource = feedSources[position - 1]
                    holder.titleView.text = feed.name
                    FeedsUtils.setFeedFilterIcon(context, holder.iconView, feed, iconSize)
                }

            }

            // Set on every bind because a recycled view can move to another position;
            // onFilterClick reads it back to know which card was tapped.
            holder.itemView.tag = position
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //Filter
        val holder: RecyclerView.ViewHolder = FilterViewHolder.create(inflater, parent)
        // Attached once per created view, while the tag it relies on is refreshed on each bind.
        holder.itemView.setOnClickListener(filterClickListener)
        return holder
    }

    /**
     * Example: a tap on position 2 sets selectedPosition to 2, sends the generic event and then
     * one carrying feedSources[1].name, and calls onFeedSelected with feedSources[1].sourceId. A
     * tap on position 0 sends only the generic event and calls onAllSelected.
     */
    private fun onFilterClick(v: View?) {
        val index = v!!.tag as Int
        selectedPosition = index

        //Reapply
        notifyDataSetChanged()
        //Track the filter tap
        CleverTapUtils.sendEventWithExtra("discover_actions",
                "filter_on_home_screen",
                "filter_button")

        //Load all posts and clear the filter
        if (index == 0) {
            listener.onAllSelected()
            return
        }

        CleverTapUtils.sendEventWithExtra("discover_actions",
                "filter_on_home_screen",
                feedSources[index - 1].name)

        //Load required feed
        listener.onFeedSelected(feedSources[index - 1].sourceId)
    }

    /**
     * Implemented by the screen that owns the list, so that it can reload posts for the chosen
     * source or for all sources.
     */
    interface OnFilterListener {
        fun onFeedSelected(sourceId: Int)
        fun onAllSelected()
    }

}
