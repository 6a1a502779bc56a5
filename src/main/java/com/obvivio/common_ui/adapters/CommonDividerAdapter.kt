/*
 * RecyclerView adapter that shows a single divider row while enabled and no rows while disabled.
 * setEnabled switches the item count between one and zero and then refreshes the whole list.
 * backgroundColor is applied to each divider view when it is created and again when it is bound.
 */
package com.obvivio.common_ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

@SuppressLint("NotifyDataSetChanged")
class CommonDividerAdapter(private var enabled: Boolean = true, private val tag: String? = null) :
    RecyclerView.Adapter<CommonDividerAdapter.DividerViewHolder>() {

    class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * A value of 0 means the layout's own background is kept, so a fully transparent colour int
     * can never be applied. Setting this triggers no refresh and shows only on the next create or
     * bind.
     */
    @get:ColorInt
    var backgroundColor = 0

    override fun onBindViewHolder(holder: DividerViewHolder, position: Int) {
        if (backgroundColor != 0) {
            holder.itemView.setBackgroundColor(backgroundColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DividerViewHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.dividerLayout, parent, false)
        root.tag = tag
        if (backgroundColor != 0) {
            root.setBackgroundColor(backgroundColor)
        }
        return DividerViewHolder(root)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (enabled) 1 else 0
    }
}
