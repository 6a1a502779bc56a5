package com.obvivio.basic.diy.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.diy.data.model.LorneVikSkuWrapper

/**
 * The legend plan's purchase options (one card a sku: title and price); the selected one is drawn
 * in the accent colour. Tapping an option selects it and tells the listener.
 */
class PlanOptionsAdapter(
    private val context: Context,
    private val skus: MutableList<LorneVikSkuWrapper>,
    private val listener: Listener,
    @ColorInt private val accentColor: Int
) : RecyclerView.Adapter<PlanOptionsAdapter.OptionHolder>() {

    interface Listener {
        fun onPlanSelected(lorneVikSkuWrapper: LorneVikSkuWrapper)
    }

    class OptionHolder(root: LinearLayout, val title: TextView, val price: TextView) : RecyclerView.ViewHolder(root)

    private var selectedPosition = if (skus.isEmpty()) RecyclerView.NO_POSITION else skus.size / 2

    val selectedSku: LorneVikSkuWrapper?
        get() = skus.getOrNull(selectedPosition)

    fun selectPosition(position: Int) {
        if (position !in skus.indices || position == selectedPosition) return
        val previous = selectedPosition
        selectedPosition = position
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = skus.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
        val price = TextView(context)
        root.addView(title)
        root.addView(price)
        return OptionHolder(root, title, price)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = skus[position]
        holder.title.text = HtmlUtils.fromHtml(option.sku().title())
        holder.price.text = option.sku().priceText()
        val selected = position == selectedPosition
        holder.itemView.alpha = if (selected) 1f else 0.6f
        if (selected && accentColor != 0) holder.title.setTextColor(accentColor) else holder.title.setTextColor(holder.price.textColors)
        holder.itemView.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current == RecyclerView.NO_POSITION) return@setOnClickListener
            selectPosition(current)
            listener.onPlanSelected(skus[current])
        }
    }
}
