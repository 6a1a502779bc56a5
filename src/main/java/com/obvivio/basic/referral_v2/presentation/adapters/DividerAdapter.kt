/*
 * RecyclerView adapter that always reports exactly one item and inflates ItemDividerBinding for
 * it, so a list using it shows a single static divider row.
 */
package com.obvivio.basic.referral_v2.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.databinding.ItemDividerBinding

class DividerAdapter : RecyclerView.Adapter<DividerAdapter.DividerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DividerViewHolder {
        // attachToParent is false because RecyclerView attaches row views itself.
        return DividerViewHolder(
            ItemDividerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * The count is fixed at 1 whatever the data, so the divider sits at position 0.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: DividerViewHolder, position: Int) {
        // Static divider, nothing to bind
    }

    class DividerViewHolder(binding: ItemDividerBinding) : RecyclerView.ViewHolder(binding.root)
}
