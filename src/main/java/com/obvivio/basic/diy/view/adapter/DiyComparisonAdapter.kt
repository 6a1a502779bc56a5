package com.obvivio.basic.diy.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.diy.data.model.DiyComparisonItem
import com.obvivio.basic.R

/**
 * The DIY plan's comparison table: an optional title row (shown when [showTitle] and the title is not
 * blank), then one row per item: what is compared, the DIY plan's answer and the other way's.
 */
class DiyComparisonAdapter(
    private val context: Context,
    private val title: String?,
    items: List<DiyComparisonItem>?,
    private val showTitle: Boolean
) : RecyclerView.Adapter<DiyComparisonAdapter.RowViewHolder>() {

    private val items = mutableListOf<DiyComparisonItem>().apply { addAll(items.orEmpty()) }

    private val hasTitle: Boolean
        get() = showTitle && !title.isNullOrBlank()

    /** Shows [newItems] instead of the current rows. */
    fun updateItems(newItems: List<DiyComparisonItem>?) {
        items.clear()
        items.addAll(newItems.orEmpty())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else items.size + if (hasTitle) 1 else 0

    override fun getItemViewType(position: Int): Int = if (hasTitle && position == 0) TYPE_TITLE else TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val padding = dp(16)
        val cells = List(if (viewType == TYPE_TITLE) 1 else 3) { index ->
            TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                setTextColor(ContextCompat.getColor(context, R.color.default_text))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, if (viewType == TYPE_TITLE) 18f else 14f)
                if (viewType == TYPE_TITLE || index == 1) setTypeface(typeface, Typeface.BOLD)
            }
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(padding, dp(8), padding, dp(8))
            cells.forEach { addView(it) }
        }
        return RowViewHolder(row, cells)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_TITLE) {
            holder.cells[0].text = HtmlUtils.fromHtml(title)
            return
        }
        val item = items[if (hasTitle) position - 1 else position]
        holder.cells[0].text = item.title?.let { HtmlUtils.fromHtml(it) } ?: ""
        holder.cells[1].text = item.diyText?.let { HtmlUtils.fromHtml(it) } ?: ""
        holder.cells[2].text = item.otherText?.let { HtmlUtils.fromHtml(it) } ?: ""
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    class RowViewHolder(root: LinearLayout, val cells: List<TextView>) : RecyclerView.ViewHolder(root)

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_ROW = 1
    }
}
