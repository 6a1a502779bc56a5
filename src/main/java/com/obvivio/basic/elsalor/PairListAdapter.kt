/*
 * Shows label–value pairs as text rows in a RecyclerView and reports the pair the user taps. Each
 * bound row stores its position as the view tag. A single shared click listener reads that tag
 * back to pick the pair.
 */
package com.obvivio.basic.elsalor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.TextViewBinding

class PairListAdapter(
    private val context: Context,
    private var items: List<Pair<String, Int>>,
    onItemClickListener: OnItemClickListener?,
) : RecyclerView.Adapter<PairListAdapter.ItemViewHolder>() {

    /**
     * A view without a tag ends the click. Positions at or past the end of items are ignored.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val position = view?.getTag() as Int? ?: return@OnClickListener
        if (position < items.size) {
            onItemClickListener?.onItemClick(items[position])
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val pair = items[position]
        holder.binding.text.setText(pair.first)
        // Set on every bind, because a recycled view still carries the tag from its previous
        // position.
        holder.binding.root.tag = position
        holder.itemView.setOnClickListener(itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = TextViewBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(val binding: TextViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(item: Pair<String, Int>)
    }
}
