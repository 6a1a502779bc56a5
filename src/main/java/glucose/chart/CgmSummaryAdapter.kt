/*
 * Shows a combined CGM summary as a list with one header row followed by one row per event from
 * the CgmCombinedEvent passed to setSummary. That summary is the adapter's only state, and both
 * view holder types read it when they are bound, so each setSummary call replaces it and rebinds
 * every row. Clicks are not handled here: the two listeners get the tapped view and read the
 * values stored in its tags.
 */
package glucose.chart

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageTextsBinding
import app.cgm.CgmCombinedEvent
import com.obvivio.basic.R
import com.obvivio.common_ui.CommonTypes
import widgets.CgmHeaderBinding

class CgmSummaryAdapter(
    private val onInfoClickListener: View.OnClickListener,
    private val onCombinedEventClickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setSummary is called; while it is null or has no events, the list shows no
     * rows, header included.
     */
    private var summary: CgmCombinedEvent? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setSummary(data: CgmCombinedEvent?) {
        this.summary = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val data = summary ?: return 0
        // A missing or empty event list gives zero rows, so the header never shows alone; with 3
        // events the count is 4.
        if (data.events.isNullOrEmpty()) {
            return 0
        }
        // One extra row for the header
        return data.events.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header, which matches the offset of one used in onBindViewHolder.
        return if (position == 0) CommonTypes.HEADER.ordinal else CommonTypes.ITEM.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CommonTypes.HEADER.ordinal) {
            val viewBinding = CgmHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(viewBinding)
        } else {
            val viewBinding = ImageTextsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            EventViewHolder(viewBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind()
        }
        // Position 1 maps to events[0]; getOrNull skips binding for a position outside the list
        // instead of throwing.
        if (holder is EventViewHolder) {
            // Events start after the header row
            val event = summary?.events?.getOrNull(position - 1) ?: return
            holder.bind(event)
        }
    }

    /**
     * Header title and info-key tag are read from the summary on each bind.
     */
    inner class HeaderViewHolder(private val binding: CgmHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The click listener, icon and tint are set once when the holder is created, because they
         * do not depend on the summary.
         */
        init {
            val ctx = binding.root.context
            binding.root.tag = "cgm_summary_combined_header"
            binding.actionIcon.apply {
                setOnClickListener(onInfoClickListener)
                setImageResource(R.drawable.infoIcon)
                imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.accent))
            }
        }

        fun bind() {
            val ctx = binding.root.context
            binding.titleText.text = summary?.header ?: ctx.getString(R.string.defaultCombinedHeader)
            // The info key goes on the icon's tag so onInfoClickListener can read it from the
            // clicked view.
            binding.actionIcon.tag = summary?.infoAppConfigKey
        }
    }

    inner class EventViewHolder(private val binding: ImageTextsBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(onCombinedEventClickListener)
        }

        fun bind(event: CgmCombinedEvent.Event) {
            binding.apply {
                root.apply {
                    // The date and deeplink are stored on the row view so the shared
                    // onCombinedEventClickListener can tell which event was tapped.
                    tag = event.displayDate
                    setTag(R.id.deeplinkTag, event.deeplink)
                }
                titleText.text = event.displayDate
                captionText.text = event.title
                subtitleText.text = event.message
            }
        }
    }
}
