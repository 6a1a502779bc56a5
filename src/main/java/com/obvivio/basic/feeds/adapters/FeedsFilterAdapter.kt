/*
 * Supplies a RecyclerView of feed-source filter cards in which position 0 is a fixed All entry and
 * each later position maps to feedSources[position - 1]. The selected position is drawn with card
 * elevation and the others are drawn flat. onBindViewHolder stores the position in the item view's
 * tag. A single shared click listener reads it back to move the selection, rebind every item, send
 * analytics events and tell FilterListener which filter was picked.
 */
package com.obvivio.basic.feeds.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.FeedSource
import com.obvivio.basic.utils.FeedsUtils
import databinding.ItemFeedsFilterBinding

@StabilityInferred(parameters = 0)
class FeedsFilterAdapter(private val context: Context, private val listener: FilterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var feedSources: List<FeedSource> = emptyList()
    /**
     * Starts at 0, the All entry. setFeedSources leaves it unchanged.
     */
    private var selectedIndex = 0
    /**
     * The lazy values load the drawable and dimensions on first bind rather than at construction.
     */
    private val allFilterDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_filter_all)
    }
    private val roundedCornerSize: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.filter_icon_corner_radius)
    }
    private val elevation: Float by lazy {
        context.resources.getDimensionPixelSize(R.dimen.filter_card_elevation).toFloat()
    }

    interface FilterListener {
        fun onFeedSourceSelected(sourceId: Int)
        fun onAllFeedsSelected()
    }

    fun setFeedSources(data: List<FeedSource>) {
        this.feedSources = data
        notifyDataSetChanged()
    }

    fun getFeedSources(): List<FeedSource> {
        return feedSources
    }

    override fun getItemCount(): Int {
        // The +1 accounts for the All entry, so an empty source list still shows one item.
        return feedSources.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is FilterViewHolder) {
            return
        }
        if (selectedIndex == position) {
            holder.card.cardElevation = elevation
        } else {
            holder.card.cardElevation = 0f
        }
        if (position == 0) {
            holder.title.text = context.getString(R.string.filter_all)
            holder.icon.setImageDrawable(allFilterDrawable)
        } else {
            // The index shifts by one past the All entry, so position 3 shows feedSources[2].
            val feedSource = feedSources[position - 1]
            holder.title.text = feedSource.name
            FeedsUtils.setFeedFilterIcon(context, holder.icon, feedSource, roundedCornerSize)
        }
        // The click listener reads this tag, so a click acts on the position from the item's most
        // recent bind.
        holder.itemView.tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = FilterViewHolder.create(inflater, parent)
        holder.itemView.setOnClickListener(clickListener)
        return holder
    }

    /**
     * Property initializers run during construction, so this single listener exists before any
     * onCreateViewHolder call and every holder shares it.
     */
    private val clickListener = View.OnClickListener {
        val pos = it.tag as Int
        selectedIndex = pos
        // A full rebind moves the elevation from the previously selected card to the new one.
        notifyDataSetChanged()
        // This generic event is sent on every click. For a source entry, a second event carries
        // the source name. For example, a click on position 2 sends filter_button, then
        // feedSources[1].name, then calls onFeedSourceSelected with that source's sourceId.
        AnalyticsUtils.sendEventWithExtra(
            "discover_actions",
            "filter_on_home_screen",
            "filter_button"
        )
        if (pos == 0) {
            listener.onAllFeedsSelected()
        } else {
            AnalyticsUtils.sendEventWithExtra(
                "discover_actions",
                "filter_on_home_screen",
                feedSources[pos - 1].name
            )
            listener.onFeedSourceSelected(feedSources[pos - 1].sourceId)
        }
    }

    @StabilityInferred(parameters = 0)
    class FilterViewHolder private constructor(binding: ItemFeedsFilterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val title: TextView = binding.tvFilter
        val card: CardView = binding.cardFilter
        val icon: ImageView = binding.imgFilterCard

        companion object {
            /**
             * The view is inflated with attachToRoot false because RecyclerView attaches item
             * views itself.
             */
            fun create(inflater: LayoutInflater, parent: ViewGroup): FilterViewHolder =
                FilterViewHolder(ItemFeedsFilterBinding.inflate(inflater, parent, false))
        }
    }
}
