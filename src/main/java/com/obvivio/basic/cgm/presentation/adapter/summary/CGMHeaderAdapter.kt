/*
 * Shows at most one title row: there are no rows until setTitle stores a title, and after that
 * there is one row whose TextView is filled from the stored title on each bind.
 */
package com.obvivio.basic.cgm.presentation.adapter.summary

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.databinding.CgmHeaderBinding

@SuppressLint("NotifyDataSetChanged")
class CGMHeaderAdapter : RecyclerView.Adapter<CGMHeaderAdapter.HeaderViewHolder>() {

    private var title: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val headerBinding = CgmHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HeaderViewHolder(headerBinding)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.binding.tvTitle.text = title
    }

    override fun getItemCount(): Int {
        // The count is zero only before the first setTitle call. Because setTitle takes a non-null
        // String, the count stays at one after any title arrives.
        return if (title == null) 0 else 1
    }

    fun setTitle(title: String) {
        this.title = title
        notifyDataSetChanged()
    }

    class HeaderViewHolder(val binding: CgmHeaderBinding) : RecyclerView.ViewHolder(binding.root)

}
