package com.obvivio.basic.cgm.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.ImageDefaults
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.cgm.data.model.RiaInsight
import com.obvivio.basic.cgm.data.model.RiaInsightParameter

/**
 * RecyclerView adapter for CGM insights.
 *
 * Supports:
 * - Dynamic item height synchronization to ensure uniform card heights
 * - Single and multiple item layouts
 * - Tag-based navigation for insights with links
 */
class CgmInsightAdapter : RecyclerView.Adapter<CgmInsightAdapter.InsightViewHolder>() {

    private var insights: List<RiaInsight> = emptyList()
    /**
     * Tallest item height seen since the last setInsights; bound items are stretched to it so
     * cards share one height.
     */
    private var lastMeasuredHeight = 0

    /**
     * Holds references to the insight item views; any of them may be absent in the layout.
     */
    class InsightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView? = itemView.findViewById(R.id.iv_insight_icon)
        val titleView: TextView? = itemView.findViewById(R.id.tv_insight_title)
        val descriptionView: TextView? = itemView.findViewById(R.id.tv_insight_description)
        val tagView: TextView? = itemView.findViewById(R.id.tv_insight_tag)
        val dividerView: View? = itemView.findViewById(R.id.view_insight_divider)

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup?): InsightViewHolder {
                val view = inflater.inflate(R.layout.item_cgm_insight, parent, false)
                return InsightViewHolder(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightViewHolder {
        val context = parent.context
        val holder = InsightViewHolder.create(LayoutInflater.from(context), parent)

        // Layout configuration based on item count:
        // - Multiple items: fixed width (screen width / 1.2) to enable horizontal scrolling
        // - Otherwise: full width
        if (viewType == VIEW_TYPE_MULTI) {
            // Fixed width of screen width divided by 1.2, e.g. 1080 px gives 900 px, so the next
            // card peeks in.
            holder.itemView.layoutParams.width =
                (context.resources.displayMetrics.widthPixels / WIDTH_RATIO).toInt()
        } else {
            holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Clicking the tag opens the link stored on it
        holder.tagView?.setOnClickListener { view ->
            openInsightLink(context, view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: InsightViewHolder, position: Int) {
        val context = holder.itemView.context
        val insight = insights[position]
        // A holder still stretched to a height from an earlier list is returned to wrap content.
        holder.itemView.layoutParams?.let { params ->
            if (params.height > lastMeasuredHeight) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // Items without a parameter are cleared, so a recycled holder shows no previous content.
        val param: RiaInsightParameter? = insight.parameter
        if (param == null) {
            holder.iconView?.setImageDrawable(null)
            holder.titleView?.text = null
            holder.descriptionView?.text = null
            holder.tagView?.text = null
            holder.tagView?.setTag(R.id.tag_insight_link, null)
            holder.tagView?.visibility = View.GONE
            holder.dividerView?.visibility = View.GONE
            return
        }

        // Bind icon - nullable view handled with let
        holder.iconView?.let { imageView ->
            BaseImageLoader.loadImage(context, param.iconUrl, imageView, ImageDefaults.placeholder)
        }

        // Bind title
        holder.titleView?.text = param.title

        // Bind description with HTML support
        holder.descriptionView?.text = BaseHmeStringUtils.fromHtml(param.description)

        // Handle tag visibility and binding
        val tagText = param.tagText
        // Null and empty tag text both hide the tag and its divider.
        if (tagText.isNullOrEmpty()) {
            // Hide tag and divider when no tag text
            holder.tagView?.visibility = View.GONE
            holder.dividerView?.visibility = View.GONE
        } else {
            // Show and bind tag
            holder.tagView?.visibility = View.VISIBLE
            holder.dividerView?.visibility = View.VISIBLE
            holder.tagView?.text = tagText

            // Parse color (falls back to a default color on failure)
            val defaultColor = ContextCompat.getColor(context, R.color.insight_tag_default)
            val parsedColor = BaseUiUtils.getParsedColor(param.tagColor, defaultColor)
            holder.tagView?.setTextColor(parsedColor)
            // The link is stored on the view so the single click listener set in
            // onCreateViewHolder reads the current item's link.
            holder.tagView?.setTag(R.id.tag_insight_link, param.link)
        }

        // Synchronize item heights after layout
        holder.itemView.post {
            try {
                val measuredHeight = holder.itemView.height
                // A taller item raises the shared height; earlier items were sized to the old
                // value, so all are rebound.
                if (measuredHeight > lastMeasuredHeight) {
                    lastMeasuredHeight = measuredHeight
                    // The first item needs no rebind because no earlier item was sized before it.
                    if (position > 0) {
                        // Full rebind when height increases
                        notifyDataSetChanged()
                    }
                } else {
                    // Match this item's height to the largest measured height
                    holder.itemView.layoutParams?.height = lastMeasuredHeight
                    // Rebinding only on a mismatch keeps the post from looping once heights are
                    // equal.
                    if (measuredHeight != lastMeasuredHeight) {
                        notifyItemChanged(position)
                    }
                }
            } catch (e: Exception) {
                // Errors in this deferred step are logged and swallowed so a failed resize does
                // not crash the list.
                ErrorLogger.logException(e)
            }
        }
    }

    override fun getItemCount(): Int = insights.size

    /**
     * Depends on the whole list size, so every item switches layout when the count crosses one.
     */
    override fun getItemViewType(position: Int): Int {
        // Single layout for one item, multi layout otherwise
        return if (itemCount <= 1) VIEW_TYPE_SINGLE else VIEW_TYPE_MULTI
    }

    /**
     * Updates the adapter with a new list of insights.
     * Resets height measurement cache to trigger recalculation.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setInsights(riaInsightList: List<RiaInsight>?) {
        this.insights = riaInsightList ?: emptyList()
        // Reset so a shorter new list is not held at the tallest height from the old list.
        this.lastMeasuredHeight = 0
        notifyDataSetChanged()
    }

    companion object {
        private const val VIEW_TYPE_SINGLE = 2
        private const val VIEW_TYPE_MULTI = 1
        private const val WIDTH_RATIO = 1.2

        /**
         * Handles CGM insight tag click.
         * Each tag has a destination URL stored in the view's tag.
         */
        private fun openInsightLink(context: Context, view: View) {
            // The cast fails if no link was stored on the view.
            val destinationUrl = view.getTag(R.id.tag_insight_link) as String
            ObvivioApp.getInstance().openDeepLink(context, destinationUrl, null)
        }
    }
}
