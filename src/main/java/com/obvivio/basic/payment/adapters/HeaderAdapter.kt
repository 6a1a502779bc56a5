package com.obvivio.basic.payment.adapters

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One header row above a payment list: its title, a subtitle when not empty, an icon before the
 * title when given, and a divider line under it when asked.
 */
class HeaderAdapter(
    private val context: Context,
    private val title: String?,
    private val subtitle: String?,
    private val icon: Drawable?,
    private val showDivider: Boolean
) : RecyclerView.Adapter<HeaderAdapter.HeaderHolder>() {

    class HeaderHolder(val root: LinearLayout, val title: TextView, val subtitle: TextView, val divider: View) :
        RecyclerView.ViewHolder(root)

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderHolder {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, 0)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
        val subtitle = TextView(context)
        val divider = View(context).apply {
            setBackgroundColor(0x1F000000)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        }
        root.addView(title)
        root.addView(subtitle)
        root.addView(divider)
        return HeaderHolder(root, title, subtitle, divider)
    }

    override fun onBindViewHolder(holder: HeaderHolder, position: Int) {
        holder.title.text = title
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        holder.subtitle.text = subtitle
        holder.subtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.divider.visibility = if (showDivider) View.VISIBLE else View.GONE
    }
}
