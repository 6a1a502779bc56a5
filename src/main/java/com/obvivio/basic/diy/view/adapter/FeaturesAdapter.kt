package com.obvivio.basic.diy.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.PlanDetailItem
import com.obvivio.basic.diy.data.model.PlanSku

/**
 * The legend plan's benefits as wide cards (icon, text and a buy button naming the selected
 * option); the selected benefit is marked in the accent colour.
 */
class FeaturesAdapter(
    private val context: Context,
    private val items: List<PlanDetailItem>,
    @ColorInt private val accentColor: Int,
    private val listener: Listener,
    private val itemWidth: Float
) : RecyclerView.Adapter<FeaturesAdapter.FeatureHolder>() {

    interface Listener {
        fun onBuyClicked()
    }

    class FeatureHolder(root: LinearLayout, val icon: ImageView, val text: TextView, val buy: Button) : RecyclerView.ViewHolder(root) {
        val defaultTextColors: ColorStateList = text.textColors
    }

    private var selectedSku: PlanSku? = null
    private var selectedPosition = RecyclerView.NO_POSITION

    fun setSelectedSku(sku: PlanSku?) {
        selectedSku = sku
        notifyDataSetChanged()
    }

    /** Marks the benefit at this position (notify: redraw only that change, else the whole list). */
    fun selectItem(position: Int, notify: Boolean) {
        if (position !in items.indices) return
        val previous = selectedPosition
        selectedPosition = position
        if (notify) {
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(position)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureHolder {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(itemWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val size = (48 * context.resources.displayMetrics.density).toInt()
        val icon = ImageView(context)
        root.addView(icon, LinearLayout.LayoutParams(size, size))
        val text = TextView(context)
        root.addView(text)
        val buy = Button(context)
        root.addView(buy)
        return FeatureHolder(root, icon, text, buy)
    }

    override fun onBindViewHolder(holder: FeatureHolder, position: Int) {
        val item = items[position]
        ImageLoader.loadImage(context, item.iconUrl(), holder.icon)
        holder.text.text = item.text()
        if (position == selectedPosition && accentColor != 0) holder.text.setTextColor(accentColor)
        else holder.text.setTextColor(holder.defaultTextColors)
        val sku = selectedSku
        holder.buy.text = if (sku != null) HtmlUtils.fromHtml(sku.title()) else context.getString(R.string.buy_now)
        holder.buy.isEnabled = sku != null
        holder.buy.setOnClickListener { listener.onBuyClicked() }
    }
}
