/*
 * Renders CgmEventHistory rows in a RecyclerView, each with an icon, date-time, title and an
 * optional score donut. submitList replaces the whole list and redraws every row, while a null or
 * empty list clears it. All rows share one click listener, and bind leaves the row's deeplink and
 * a tracking type in the root view's tags for it to read.
 */
package app.search2

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.ViewUtils2 as ColorUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import databinding.EventHistoryItemBinding
import formatting.CgmFormatter
import app.cgm.CgmEventHistory

class EventHistoryAdapter(
    private val onItemClickListener: View.OnClickListener
) : RecyclerView.Adapter<EventHistoryAdapter.EventViewHolder>() {

    private var items: List<CgmEventHistory> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding = EventHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventViewHolder(onItemClickListener, binding)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override
    fun getItemCount() = items.size

    /**
     * Null and empty both route to clearItems, so items is never set to null.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newItems: List<CgmEventHistory>?) {
        if (!newItems.isNullOrEmpty()) {
            items = newItems
            notifyDataSetChanged()
        } else {
            clearItems()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items = emptyList()
        notifyDataSetChanged()
    }

    class EventViewHolder(
        onItemClickListener: View.OnClickListener,
        private val binding: EventHistoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        init {
            // Set once per holder, so the shared listener can tell rows apart only through the
            // tags written in bind.
            binding.root.setOnClickListener(onItemClickListener)
        }

        fun bind(item: CgmEventHistory) {
            binding.apply {
                // Both tags are rewritten on every bind, so a recycled view never keeps an earlier
                // row's deeplink.
                root.tag = item.deeplink
                root.setTag(R.id.viewTrackingType, "event_history")
                ivFood.apply {
                    ImageLoader.loadImage(context, item.iconUrl, this, R.drawable.imagePlaceholder)
                }
                eventDateTime.text = item.eventDatetime
                title.text = item.title
                item.scoreInfo?.let {
                    // scoreLayout is nullable on the binding, so its visibility is skipped where
                    // it is absent while the donut and text are still set.
                    scoreLayout?.visibility = View.VISIBLE
                    val scoreValue = it.scoreValue ?: 0
                    // Clamped to 0..100, so a fill of 130 draws a full ring and -5 or null an
                    // empty one.
                    val progress = (it.fillPercentage ?: 0).coerceIn(0, 100)
                    val color = ColorUtils.getParsedColor(context, it.colorCode, R.color.defaultColor)
                    // The unfinished part of the ring uses the same color at 0.1 alpha.
                    val backgroundColor = ColorUtils.changeColorAlpha(color, 0.1f)

                    donutProgress.apply {
                        setProgress(progress)
                        setFinishedStrokeColor(color)
                        setUnfinishedStrokeColor(backgroundColor)
                    }
                    scoreValueText.apply {
                        text = CgmFormatter.format(scoreValue)
                        setTextColor(ColorStateList.valueOf(color))
                    }
                } ?: run { scoreLayout?.visibility = View.GONE }
            }
        }
    }

    companion object {
        const val SPAN_COUNT = 8
    }
}
