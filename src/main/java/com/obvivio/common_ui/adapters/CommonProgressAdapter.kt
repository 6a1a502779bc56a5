/*
 * RecyclerView adapter that shows one progress row while enabled and nothing while disabled.
 * setEnabled switches the item count between one and zero and then refreshes the whole list.
 */
package com.obvivio.common_ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

@SuppressLint("NotifyDataSetChanged")
class CommonProgressAdapter(
    private var enabled: Boolean = true,
    private val tag: String? = null
) : RecyclerView.Adapter<CommonProgressAdapter.ProgressViewHolder>() {

    class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Nothing to bind, because the inflated progress layout carries no per-position data.
     */
    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) = Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        val root =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.progressLayout, parent, false)
        // Every created view carries the constructor's tag, which is null when none was given.
        root.tag = tag

        return ProgressViewHolder(root)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (enabled) 1 else 0
    }
}
