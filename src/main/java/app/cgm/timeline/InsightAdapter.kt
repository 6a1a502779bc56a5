/*
 * Shows insight cards with an icon, a title, an HTML description and an optional call-to-action
 * link. When more than one item is present, cards take a fraction of the screen width; a single
 * card fills the parent. After each bind, a posted callback measures the card and aligns heights
 * to the tallest one seen, using maxItemHeight as state shared across binds and asking the adapter
 * to rebind cards that differ. setItems replaces the data and restarts that measurement.
 */
package app.cgm.timeline

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.cgm.data.model.RiaInsight
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.getParsedColor
import com.obvivio.basic.ObvivioApp

class InsightAdapter : RecyclerView.Adapter<InsightAdapter.InsightViewHolder>() {

    private var items: List<RiaInsight> = emptyList()
    /**
     * Tallest measured card height in pixels. Zero means nothing has been measured since the last
     * setItems.
     */
    private var maxItemHeight: Int = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val viewHolder =
            InsightViewHolder.create(layoutInflater, parent)

        // Multi-item cards get the screen width divided by 1.2. For example, 1080 px gives 900.0,
        // truncated to 900.
        if (viewType == viewTypeMulti) {
            val screenWidth = context.resources.displayMetrics.widthPixels
            viewHolder.itemView.layoutParams.width = (screenWidth / 1.2).toInt()
        } else {
            viewHolder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Set once per created holder. openLink reads the deeplink tag at click time, so it
        // follows whichever item is bound.
        viewHolder.tag?.setOnClickListener {
            openLink(
                context,
                it
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: InsightViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = items[position]
        // Items without content clear the views and return early.
        val insightContent = item.insightContent ?: run {
            holder.icon?.setImageDrawable(null)
            holder.title?.text = null
            holder.subtitle?.text = null
            holder.tag?.isVisible = false
            holder.divider?.isVisible = false
            // Clearing the tag keeps a recycled holder from carrying the previous item's deeplink.
            holder.tag?.setTag(R.id.tag_deeplink, null)
            return
        }

        holder.icon?.let {
            ImageLoader.loadImage(
                context,
                insightContent.imageUrl,
                it,
                R.drawable.img_placeholder
            )
        }
        holder.title?.text = insightContent.title
        holder.subtitle?.text = HtmlUtils.fromHtml(insightContent.description)

        // CTA text alone decides whether the link and its divider show. The colour comes from
        // ctaHexCode, with default_cta_color passed as the fallback.
        if (insightContent.ctaText.isNullOrEmpty()) {
            holder.tag?.isVisible = false
            holder.divider?.isVisible = false
        } else {
            holder.tag?.isVisible = true
            holder.divider?.isVisible = true

            holder.tag?.text = insightContent.ctaText
            val color = insightContent.ctaHexCode
                .getParsedColor(ContextCompat.getColor(context, R.color.default_cta_color))
            holder.tag?.setTextColor(color)
            holder.tag?.setTag(R.id.tag_deeplink, insightContent.deeplink)
        }

        // A fixed height left by an earlier sync is released to WRAP_CONTENT unless it already
        // equals maxItemHeight, so the card can be measured at its natural size. Zero and the
        // negative MATCH_PARENT or WRAP_CONTENT values are left alone.
        holder.itemView.layoutParams?.let {
            if (it.height > 0 && it.height != maxItemHeight) it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Posted so the measurement runs later on the UI thread, once itemView.height reflects
        // layout.
        holder.itemView.post { syncItemHeight(holder, position) }
    }

    // Keeps every card at the height of the tallest card measured so far.
    private fun syncItemHeight(holder: InsightViewHolder, pos: Int) {
        try {
            val currentHeight = holder.itemView.height
            // A taller card raises the maximum. For positions above 0, every card is rebound so
            // earlier, shorter cards can adopt it. For example, cards measuring 300 then 420 make
            // position 1 trigger a full rebind.
            if (currentHeight > maxItemHeight) {
                maxItemHeight = currentHeight

                if (pos > 0) {
                    notifyDataSetChanged()
                }
            } else {
                // A card no taller than the maximum is pinned to it and rebound only if its
                // measured height differed. For example, 300 against a maximum of 420 sets 420 and
                // notifies that position.
                holder.itemView.layoutParams?.height = maxItemHeight
                if (currentHeight != maxItemHeight) {
                    notifyItemChanged(pos)
                }
            }
        } catch (e: Exception) {
            // Failures go to CrashReporter instead of escaping the posted callback.
            CrashReporter.logException(e)
        }
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(riaInsightList: List<RiaInsight>?) {
        // A null list is treated as empty, and the maximum restarts at 0 so the new items are
        // measured afresh.
        this.items = riaInsightList ?: emptyList()
        maxItemHeight = 0
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends on the total count, not the position, so all cards share one width.
        // Moving between one and several items changes the type for every position.
        return if (itemCount > 1) {
            viewTypeMulti
        } else {
            viewTypeSingle
        }
    }

    private fun openLink(context: Context, view: View) {
        val deeplink = view.getTag(R.id.tag_deeplink) as String
        ObvivioApp.getInstance().openUrl(context, deeplink, null)
    }

    class InsightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView? = itemView.findViewById(R.id.iv_insight_icon)
        val title: TextView? = itemView.findViewById(R.id.tv_insight_title)
        val subtitle: TextView? = itemView.findViewById(R.id.tv_insight_subtitle)
        val tag: TextView? = itemView.findViewById(R.id.tv_insight_cta)
        val divider: View? = itemView.findViewById(R.id.view_insight_divider)

        companion object Factory {
            fun create(inflater: LayoutInflater, parent: ViewGroup?): InsightViewHolder {
                val view: View =
                    inflater.inflate(R.layout.item_ria_insight, parent, false)
                return InsightViewHolder(view)
            }
        }
    }

    companion object {
        /**
         * These values are only compared with each other, so they just need to differ.
         */
        private const val viewTypeSingle = 2
        private const val viewTypeMulti = 1
    }
}
